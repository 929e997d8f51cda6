// Stand-in for the Pangle (tt) ad SDK, which cannot be had here: only what the union SDK calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {
    private final TextView splashView;

    TTSplashAd(Context context, String codeId) {
        splashView = new TextView(context);
        splashView.setText(codeId + " 开屏广告");
    }

    public View getSplashView() {
        return splashView;
    }
}
