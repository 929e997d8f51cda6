/*
 * Converts the display size from pixels to dp by dividing by the density; for example, 1080 px at
 * density 3.0 gives 360 dp.
 */
package com.lannevel.union.sdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class UIUtils {

    private UIUtils() {
    }

    /**
     * 屏幕宽度，单位 dp
     */
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    /**
     * 屏幕高度，单位 dp
     */
    public static float getHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }
}
