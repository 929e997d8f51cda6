// Stand-in for the ADX SDK and its exchange server, which cannot be had here: only what the union SDK calls.
package com.lannevel.adx.sdk.tracker.report.util;

import android.util.Log;

public final class BLogger {

    private BLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
