// Stand-in for the Kuaishou (ks) ad SDK, which cannot be had here: only what the union SDK calls.
package com.kwad.sdk.api;

public class KsScene {
    private final String posId;
    private final int adNum;

    public KsScene(String posId, int adNum) {
        this.posId = posId;
        this.adNum = adNum;
    }

    public String getPosId() {
        return posId;
    }

    public int getAdNum() {
        return adNum;
    }
}
