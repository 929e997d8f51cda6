/*
 * Loads gdt ads through the GDT SDK's NativeUnifiedAD, NativeExpressAD and SplashAD, each built on
 * AdUnionTool's application context with the slot's unit id. Draw results are wrapped as
 * UnionDrawVideoAdImpl with info from LoaderSupport.newAdInfo and the slot's scene. Interaction
 * ads reach the listener only after rendering succeeds, and splash ads only after fetching has
 * finished. Every failure, render failures included, goes through LoaderSupport.passOn before the
 * listener can see it.
 */
package com.lannevel.union.sdk.platform;

import android.content.Context;
import android.widget.FrameLayout;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.waterfall.AdRequestCallback;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * gdt ads through the GDT SDK.
 */
public final class GdtAdLoader {
    private static final String PLATFORM = "gdt";

    private GdtAdLoader() {
    }

    /**
     * Same as the five-argument overload, with sequential set to false.
     */
    public static void loadAd(UnionAdSlot adSlot, UnionFeedAd.UnionFeedAdListener listener, AdRequestCallback callback,
                              String unitId) {
        loadAd(adSlot, listener, callback, unitId, false);
    }

    public static void loadAd(final UnionAdSlot adSlot, final UnionFeedAd.UnionFeedAdListener listener,
                              final AdRequestCallback callback, String unitId, boolean sequential) {
        new NativeUnifiedAD(AdUnionTool.getAdTool().getContext(), adSlot.getUnitId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (NativeUnifiedADData ad : ads) {
                    // The app name comes from the ad's MIIT info when that info is present, and is
                    // null otherwise.
                    String appName = ad.getAppMiitInfo() != null ? ad.getAppMiitInfo().getAppName() : null;
                    // The SDK's video duration is stored exactly as returned, with no scaling;
                    // sdkId is null, so the info id is the random unionAdId.
                    drawAds.add(new UnionDrawVideoAdImpl(ad, LoaderSupport.newAdInfo(adSlot, PLATFORM, null, ad.getTitle(),
                            appName, ad.getVideoDuration()), adSlot.getScene(), adSlot));
                }
                listener.onFeedAdLoad(drawAds);
            }

            @Override
            public void onNoAD(AdError error) {
                if (!LoaderSupport.passOn(callback, PLATFORM)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }).loadData(adSlot.getAdCount());
    }

    public static void loadAd(UnionAdSlot adSlot, final UnionInteractionAd.UnionInteractionAdListener listener,
                              final AdRequestCallback callback, String unitId, boolean sequential) {
        new NativeExpressAD(AdUnionTool.getAdTool().getContext(), adSlot.getUnitId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                // Loading hands back views that are not yet rendered; only the first is rendered,
                // and the listener waits for onRenderSuccess.
                views.get(0).render();
            }

            @Override
            public void onNoAD(AdError error) {
                if (!LoaderSupport.passOn(callback, PLATFORM)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                listener.onInteractionAdLoad(view);
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                // A render failure is turned into a no-ad error with code -1, so it follows the
                // same pass-on path as a failed load.
                onNoAD(new AdError(-1, "插屏广告渲染失败"));
            }
        }).loadAD(adSlot.getAdCount());
    }

    public static void loadAd(UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener,
                              final AdRequestCallback callback, String unitId, long timeoutMillis, boolean sequential) {
        final Context context = AdUnionTool.getAdTool().getContext();
        // 只拉取广告，加载成功后再展示到新容器中交给调用方
        final SplashAD[] splashAD = new SplashAD[1];
        splashAD[0] = new SplashAD(context, adSlot.getUnitId(), new SplashADListener() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                // Each load gets a new container, and that container, not the ad itself, is what
                // the listener receives.
                FrameLayout container = new FrameLayout(context);
                splashAD[0].showAd(container);
                listener.onSplashAdLoad(container);
            }

            @Override
            public void onNoAD(AdError error) {
                if (!LoaderSupport.passOn(callback, PLATFORM)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }, (int) timeoutMillis);
        // Starts loading; showing the ad happens only in onADLoaded.
        splashAD[0].fetchAdOnly();
    }
}
