// Stand-in for the Pangle (tt) ad SDK, which cannot be had here: only what the union SDK calls.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
