/*
 * Routes the noah platform's feed and splash requests into the shared ADX helpers of
 * LoaderSupport, passing the tag "noah" as the first argument of each call.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.waterfall.AdRequestCallback;

/**
 * noah ads, served through the ADX SDK.
 */
public final class NoahAdLoader {
    private static final String PLATFORM = "noah";

    private NoahAdLoader() {
    }

    public static void loadAd(UnionAdSlot adSlot, UnionFeedAd.UnionFeedAdListener listener, AdRequestCallback callback,
                              String unitId, boolean sequential) {
        LoaderSupport.loadAdxFeedAd(PLATFORM, adSlot, listener, callback);
    }

    public static void loadAd(UnionAdSlot adSlot, UnionSplashAd.UnionSplashAdListener listener, AdRequestCallback callback,
                              String unitId, long timeoutMillis, boolean sequential) {
        // The splash listener goes third and null fourth, the same order SspAdLoader uses for
        // splash ads; its interaction overload swaps them.
        LoaderSupport.loadAdxView(PLATFORM, adSlot, listener, null, callback);
    }
}
