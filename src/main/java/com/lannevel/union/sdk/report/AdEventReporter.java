/*
 * Turns draw-ad lifecycle events into ReportManager.report calls. Each public method names one
 * event and hands the ad's DrawAdInfo to report, which copies unionAdId, source, id, cpm and
 * wfSort into a fresh map and then adds any extra entries, such as the play duration. reportError
 * builds its map from the values it is given, because it has no ad info.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.tracker.report.ReportManager;
import com.lannevel.union.sdk.UnionDrawVideoAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the draw ads' events to the ADX tracker.
 */
public final class AdEventReporter {

    private AdEventReporter() {
    }

    public static void reportShow(UnionDrawVideoAd.DrawAdInfo adInfo) {
        report("show", adInfo, null);
    }

    public static void reportExposure(UnionDrawVideoAd.DrawAdInfo adInfo) {
        report("exposure", adInfo, null);
    }

    public static void reportClick(UnionDrawVideoAd.DrawAdInfo adInfo) {
        report("click", adInfo, null);
    }

    public static void reportVideoComplete(UnionDrawVideoAd.DrawAdInfo adInfo) {
        report("video_complete", adInfo, null);
    }

    public static void reportDownloadStart(UnionDrawVideoAd.DrawAdInfo adInfo) {
        report("download_start", adInfo, null);
    }

    public static void reportDownloadFinish(UnionDrawVideoAd.DrawAdInfo adInfo) {
        report("download_finish", adInfo, null);
    }

    public static void reportPlayDuration(UnionDrawVideoAd.DrawAdInfo adInfo, long duration) {
        Map<String, String> extra = new HashMap<>();
        extra.put("duration", String.valueOf(duration));
        // Only the duration key is added, and it does not clash with the ad fields that report
        // writes first.
        report("play_duration", adInfo, extra);
    }

    public static void reportError(String unionAdId, String source, int code, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("unionAdId", unionAdId);
        params.put("source", source);
        params.put("code", String.valueOf(code));
        params.put("message", message);
        // HashMap accepts null values, so a null id, source or message is passed on as a null
        // entry instead of failing here.
        ReportManager.report("error", params);
    }

    private static void report(String event, UnionDrawVideoAd.DrawAdInfo adInfo, Map<String, String> extra) {
        // An event with no ad info is dropped without a report.
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("unionAdId", adInfo.unionAdId);
        params.put("source", adInfo.source);
        params.put("id", adInfo.id);
        params.put("cpm", adInfo.cpm);
        params.put("wfSort", adInfo.wfSort);
        if (extra != null) {
            // Extra entries go in after the ad fields, so an extra key with the same name as an ad
            // field would replace that field's value.
            params.putAll(extra);
        }
        ReportManager.report(event, params);
    }
}
