// Stand-in for the Kuaishou (ks) ad SDK, which cannot be had here: only what the union SDK calls.
package com.kwad.sdk.api;

public final class KsAdSDK {
    private static final KsLoadManager loadManager = new KsLoadManager();

    private KsAdSDK() {
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
