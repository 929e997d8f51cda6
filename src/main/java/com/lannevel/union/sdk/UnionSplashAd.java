/*
 * Declares the callback that splash loads report to: either an error, or the ad's view.
 */
package com.lannevel.union.sdk;

import android.view.View;

public interface UnionSplashAd {

    interface UnionSplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(View splashView);
    }
}
