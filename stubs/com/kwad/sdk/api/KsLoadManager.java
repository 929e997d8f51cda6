// Stand-in for the Kuaishou (ks) ad SDK, which cannot be had here: only what the union SDK calls.
// A load with an empty position id fails; otherwise it fills the scene's ad count (at least one)
// with ads named after the position id and their place. Callbacks come on the main looper.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class KsLoadManager {
    public static final int ERROR_NO_POS_ID = 40003;

    KsLoadManager() {
    }

    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        if (!failed(scene, listener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    List<KsDrawAd> ads = new ArrayList<>();
                    for (int i = 1; i <= Math.max(1, scene.getAdNum()); i++) {
                        ads.add(new KsDrawAd(scene.getPosId() + " 广告 " + i));
                    }
                    listener.onDrawAdLoad(ads);
                }
            });
        }
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        if (!failed(scene, listener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.getPosId() + " 开屏广告"));
                }
            });
        }
    }

    private static boolean failed(KsScene scene, final ErrorListener listener) {
        if (!TextUtils.isEmpty(scene.getPosId())) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_POS_ID, "广告位 id 为空");
            }
        });
        return true;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface DrawAdListener extends ErrorListener {
        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
