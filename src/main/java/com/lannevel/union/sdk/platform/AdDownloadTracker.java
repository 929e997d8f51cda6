/*
 * Loads tt ads through TTAdNative and converts each result for the SDK's listeners. Every load
 * builds a new TTAdNative on the application context kept by AdUnionTool, and an AdSlot that
 * carries the slot's unit id and ad count. On a platform error, the waterfall callback first gets
 * the chance to try another tier through LoaderSupport.passOn, and the app's listener sees the
 * error only when that returns false. Draw results become UnionDrawVideoAdImpl wrappers with info
 * from LoaderSupport.newAdInfo, while interaction and splash loads each hand over a single view.
 */
package com.lannevel.union.sdk.platform;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.waterfall.AdRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * tt ads through the Pangle SDK.
 */
public final class AdDownloadTracker {
    /**
     * Written as the source of every ad's info and passed to passOn as the platform that failed.
     */
    private static final String PLATFORM = "tt";

    private AdDownloadTracker() {
    }

    /**
     * A new TTAdNative is made on every call; AdUnionTool.init must have run first so that
     * getContext is set.
     */
    private static TTAdNative adNative() {
        return TTAdSdk.getAdManager().createAdNative(AdUnionTool.getAdTool().getContext());
    }

    /**
     * Only the unit id and the ad count reach the platform; the slot type and scene are not sent.
     */
    private static AdSlot ttSlot(UnionAdSlot adSlot) {
        return new AdSlot.Builder().setCodeId(adSlot.getUnitId()).setAdCount(adSlot.getAdCount()).build();
    }

    /**
     * Slot type 1 loads express draw ads, other types draw feed ads.
     */
    public static void loadAd(final UnionAdSlot adSlot, final UnionFeedAd.UnionFeedAdListener listener,
                              final AdRequestCallback callback, String unitId, boolean sequential) {
        if (adSlot.getSlotType() == 1) {
            adNative().loadExpressDrawFeedAd(ttSlot(adSlot), new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (!LoaderSupport.passOn(callback, PLATFORM)) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                    for (TTNativeExpressAd ad : ads) {
                        // Express draw ads get no title, no app name and a duration of 0, and with
                        // a null sdkId their info id becomes the random unionAdId.
                        drawAds.add(new UnionDrawVideoAdImpl(ad, LoaderSupport.newAdInfo(adSlot, PLATFORM, null, null,
                                null, 0), adSlot));
                    }
                    // All ads of the batch go to the listener in a single call.
                    listener.onFeedAdLoad(drawAds);
                }
            });
        } else {
            adNative().loadDrawFeedAd(ttSlot(adSlot), new TTAdNative.DrawFeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (!LoaderSupport.passOn(callback, PLATFORM)) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                    List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                    for (TTDrawFeedAd ad : ads) {
                        // The duration is multiplied by 1000 before it is stored, so for example
                        // 15 becomes 15000.
                        drawAds.add(new UnionDrawVideoAdImpl(ad, LoaderSupport.newAdInfo(adSlot, PLATFORM, null, ad.getTitle(),
                                null, ad.getVideoDuration() * 1000), adSlot));
                    }
                    listener.onFeedAdLoad(drawAds);
                }
            });
        }
    }

    public static void loadInteractionAd(UnionAdSlot adSlot, final UnionInteractionAd.UnionInteractionAdListener listener,
                                         final AdRequestCallback callback, String unitId, boolean sequential) {
        adNative().loadInteractionExpressAd(ttSlot(adSlot), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (!LoaderSupport.passOn(callback, PLATFORM)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad's express view is handed over; the other ads of the batch are
                // ignored.
                listener.onInteractionAdLoad(ads.get(0).getExpressAdView());
            }
        });
    }

    public static void loadAd(UnionAdSlot adSlot, final UnionInteractionAd.UnionInteractionAdListener listener,
                              final AdRequestCallback callback, String unitId, boolean sequential) {
        // The interaction listener receives a plain feed ad here, loaded with loadFeedAd rather
        // than the express interaction call that loadInteractionAd makes.
        adNative().loadFeedAd(ttSlot(adSlot), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                if (!LoaderSupport.passOn(callback, PLATFORM)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                listener.onInteractionAdLoad(ads.get(0).getAdView());
            }
        });
    }

    public static void loadAd(UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener,
                              final AdRequestCallback callback, String unitId, long timeoutMillis, boolean sequential) {
        adNative().loadSplashAd(ttSlot(adSlot), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                if (!LoaderSupport.passOn(callback, PLATFORM)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // The splash view goes to the listener as the SDK returns it, without being added
                // to any container.
                listener.onSplashAdLoad(ad.getSplashView());
            }
        }, (int) timeoutMillis);
    }
}
