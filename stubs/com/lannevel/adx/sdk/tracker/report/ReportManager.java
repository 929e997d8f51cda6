// Stand-in for the ADX SDK and its exchange server, which cannot be had here: only what the union SDK calls.
// An event is logged with the tag UAD_REPORT instead of being sent to the tracking server.
package com.lannevel.adx.sdk.tracker.report;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class ReportManager {
    public static final String TAG = "UAD_REPORT";

    private ReportManager() {
    }

    public static void report(String event, Map<String, String> params) {
        Log.d(TAG, event + " " + new TreeMap<>(params));
    }
}
