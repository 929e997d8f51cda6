// Stand-in for the GDT ad SDK, which cannot be had here: only what the union SDK calls.
// fetchAdOnly with an empty position id fails; otherwise the ad loads and showAd puts its view
// (a TextView) into the container. Callbacks come on the main looper.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    public static final int ERROR_NO_POS_ID = 4001;
    private static final long VALID_MILLIS = 30 * 60 * 1000;

    private final Context context;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(ERROR_NO_POS_ID, "广告位 id 为空"));
                } else {
                    listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MILLIS);
                }
            }
        });
    }

    public void showAd(ViewGroup container) {
        TextView splashView = new TextView(context);
        splashView.setText(posId + " 开屏广告");
        container.addView(splashView);
    }
}
