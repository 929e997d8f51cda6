/*
 * Declares the callback that interaction loads report to: either an error, or one ad view.
 */
package com.lannevel.union.sdk;

import android.view.View;

public interface UnionInteractionAd {

    interface UnionInteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(View adView);
    }
}
