/*
 * Routes ssp requests to LoaderSupport under the tag "ssp". Feed ads go to loadAdxFeedAd.
 * Interaction and splash ads both go to loadAdxView, which takes the splash listener third and the
 * interaction listener fourth, with null in the other place. loadFeedAd is a second name for the
 * feed overload.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.waterfall.AdRequestCallback;

/**
 * ssp ads, served through the ADX SDK.
 */
public final class SspAdLoader {
    private static final String PLATFORM = "ssp";

    private SspAdLoader() {
    }

    public static void loadAd(UnionAdSlot adSlot, UnionFeedAd.UnionFeedAdListener listener, AdRequestCallback callback,
                              String unitId, boolean sequential) {
        LoaderSupport.loadAdxFeedAd(PLATFORM, adSlot, listener, callback);
    }

    public static void loadFeedAd(UnionAdSlot adSlot, UnionFeedAd.UnionFeedAdListener listener, AdRequestCallback callback,
                                  String unitId, boolean sequential) {
        // Delegates to the feed overload of loadAd, so both entry points reach the same ADX feed
        // path.
        loadAd(adSlot, listener, callback, unitId, sequential);
    }

    public static void loadAd(UnionAdSlot adSlot, UnionInteractionAd.UnionInteractionAdListener listener,
                              AdRequestCallback callback, String unitId, boolean sequential) {
        LoaderSupport.loadAdxView(PLATFORM, adSlot, null, listener, callback);
    }

    public static void loadAd(UnionAdSlot adSlot, UnionSplashAd.UnionSplashAdListener listener, AdRequestCallback callback,
                              String unitId, long timeoutMillis, boolean sequential) {
        LoaderSupport.loadAdxView(PLATFORM, adSlot, listener, null, callback);
    }
}
