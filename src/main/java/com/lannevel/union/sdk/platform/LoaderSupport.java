/*
 * Holds what the platform loaders share: the rule that a failed load first goes back to the
 * waterfall, the building of each ad's DrawAdInfo, and the loads for platforms served through
 * AdTool. passOn is the single place where a loader decides between the next tier and the
 * listener's onError. The AdTool loads make the same choice, and they convert LiquidDrawVideoAd
 * results either into draw-ad wrappers or into one rendered view for a splash or interaction
 * listener.
 */
package com.lannevel.union.sdk.platform;

import android.view.View;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.waterfall.AdRequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * What the platform loaders share: the failure rule, the ad's info, and the loads of the
 * platforms that the ADX SDK serves (ssp, noah, smb).
 */
final class LoaderSupport {

    private LoaderSupport() {
    }

    /**
     * A failed load goes on to the callback's next tier or fill while it has one; returns false
     * when it does not, and the listener gets the error.
     */
    static boolean passOn(AdRequestCallback callback, String platform) {
        // A null callback, or one whose waterfall is exhausted, leaves the error to the caller's
        // listener.
        if (callback != null && !callback.isWaterfallExhausted()) {
            // The failed platform's name goes to the callback, which then starts the next attempt
            // itself.
            callback.loadAd(platform);
            return true;
        }
        return false;
    }

    /**
     * sdkId is the platform ad's own id, or null when it has none; videoDuration is in ms.
     */
    static UnionDrawVideoAd.DrawAdInfo newAdInfo(UnionAdSlot adSlot, String source, String sdkId, String title,
                                                 String appName, double videoDuration) {
        UnionDrawVideoAd.DrawAdInfo adInfo = new UnionDrawVideoAd.DrawAdInfo();
        adInfo.source = source;
        adInfo.cpm = adSlot.getCpm();
        adInfo.wfSort = adSlot.getWf_sort();
        adInfo.validTime = adSlot.getValid_time();
        adInfo.title = title;
        adInfo.appName = appName;
        adInfo.videoDuration = videoDuration;
        adInfo.unionAdId = UUID.randomUUID().toString();
        // For example, tt passes a null sdkId, so id and key both equal the new UUID, while AdTool
        // ads pass their own id.
        adInfo.id = sdkId != null ? sdkId : adInfo.unionAdId;
        adInfo.key = adInfo.id;
        return adInfo;
    }

    static void loadAdxFeedAd(final String platform, final UnionAdSlot adSlot,
                              final UnionFeedAd.UnionFeedAdListener listener, final AdRequestCallback callback) {
        // Requests the slot's unit id and ad count from AdTool instead of a platform SDK.
        AdTool.getAdTool().loadAd(adSlot.getUnitId(), adSlot.getAdCount(), new AdTool.LoadListener() {
            @Override
            public void onError(int code, String message) {
                if (!passOn(callback, platform)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onAdLoad(List<LiquidDrawVideoAd> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (LiquidDrawVideoAd ad : ads) {
                    // The ad's own id is used as the info id, and its duration is multiplied by
                    // 1000, so 15 becomes 15000.
                    drawAds.add(new UnionDrawVideoAdImpl(ad, newAdInfo(adSlot, platform, ad.getId(), ad.getTitle(),
                            null, ad.getDuration() * 1000), adSlot));
                }
                listener.onFeedAdLoad(drawAds);
            }
        });
    }

    /**
     * Splash and interaction slots: the first ad is rendered and its view handed to whichever
     * listener is not null.
     */
    static void loadAdxView(final String platform, UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener splashListener,
                            final UnionInteractionAd.UnionInteractionAdListener interactionListener,
                            final AdRequestCallback callback) {
        AdTool.getAdTool().loadAd(adSlot.getUnitId(), adSlot.getAdCount(), new AdTool.LoadListener() {
            @Override
            public void onError(int code, String message) {
                // Once the callback takes over, neither listener is told of this error.
                if (passOn(callback, platform)) {
                    return;
                }
                // The splash listener wins when both are set; with no splash listener, the
                // interaction listener must not be null.
                if (splashListener != null) {
                    splashListener.onError(code, message);
                } else {
                    interactionListener.onError(code, message);
                }
            }

            @Override
            public void onAdLoad(List<LiquidDrawVideoAd> ads) {
                // Only the first ad is rendered; the others in the list are not used.
                LiquidDrawVideoAd ad = ads.get(0);
                ad.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (splashListener != null) {
                            splashListener.onSplashAdLoad(view);
                        } else {
                            interactionListener.onInteractionAdLoad(view);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        // The render failure's code and message are passed on in the order onError
                        // takes them, code first, which is the reverse of this callback's.
                        onError(code, message);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                    }
                });
                // Rendering starts only after the interaction listener is set, so the render's
                // outcome reaches the splash or interaction listener.
                ad.render();
            }
        });
    }
}
