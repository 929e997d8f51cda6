/*
 * Sends smb splash requests to LoaderSupport.loadAdxView under the tag "smb", with the splash
 * listener third and null in the interaction place; smb has only this splash overload.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.waterfall.AdRequestCallback;

/**
 * smb ads, served through the ADX SDK.
 */
public final class SmbAdLoader {

    private SmbAdLoader() {
    }

    public static void loadAd(UnionAdSlot adSlot, UnionSplashAd.UnionSplashAdListener listener, AdRequestCallback callback,
                              String unitId, long timeoutMillis, boolean sequential) {
        LoaderSupport.loadAdxView("smb", adSlot, listener, null, callback);
    }
}
