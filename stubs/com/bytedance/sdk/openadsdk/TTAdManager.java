// Stand-in for the Pangle (tt) ad SDK, which cannot be had here: only what the union SDK calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
