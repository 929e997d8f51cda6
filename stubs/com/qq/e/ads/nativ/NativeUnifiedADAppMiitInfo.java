// Stand-in for the GDT ad SDK, which cannot be had here: only what the union SDK calls.
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    public String appName;

    public NativeUnifiedADAppMiitInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
