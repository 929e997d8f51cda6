/*
 * Loads ks draw and splash ads through KsAdSDK's load manager, requesting the slot's unit id and
 * ad count with a KsScene. Draw results become UnionDrawVideoAdImpl wrappers with info from
 * LoaderSupport.newAdInfo and the slot's scene, and a splash load hands the listener the ad's
 * view. On an error, LoaderSupport.passOn first lets the waterfall callback try another tier, and
 * the listener hears the error only if that returns false.
 */
package com.lannevel.union.sdk.platform;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.waterfall.AdRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * ks ads through the Kuaishou SDK.
 */
public final class KsAdLoader {
    private static final String PLATFORM = "ks";

    private KsAdLoader() {
    }

    public static void loadAd(final UnionAdSlot adSlot, final UnionFeedAd.UnionFeedAdListener listener,
                              final AdRequestCallback callback, String unitId, boolean sequential) {
        KsAdSDK.getLoadManager().loadDrawAd(new KsScene(adSlot.getUnitId(), adSlot.getAdCount()), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String message) {
                if (!LoaderSupport.passOn(callback, PLATFORM)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (KsDrawAd ad : ads) {
                    // Ks draw ads get no title, no app name and a duration of 0, and with a null
                    // sdkId their info id is the random unionAdId.
                    drawAds.add(new UnionDrawVideoAdImpl(ad, LoaderSupport.newAdInfo(adSlot, PLATFORM, null, null, null, 0),
                            adSlot.getScene(), adSlot));
                }
                listener.onFeedAdLoad(drawAds);
            }
        });
    }

    /**
     * Unlike the tt and gdt splash loads, this one takes no timeout.
     */
    public static void loadAd(UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener,
                              final AdRequestCallback callback, String unitId, boolean sequential) {
        KsAdSDK.getLoadManager().loadSplashScreenAd(new KsScene(adSlot.getUnitId(), adSlot.getAdCount()),
                new KsLoadManager.SplashScreenAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        if (!LoaderSupport.passOn(callback, PLATFORM)) {
                            listener.onError(code, message);
                        }
                    }

                    @Override
                    public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                        // The view is built on AdUnionTool's application context.
                        listener.onSplashAdLoad(ad.getView(AdUnionTool.getAdTool().getContext()));
                    }
                });
    }
}
