package com.lannevel.union.sdk.download;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionDrawVideoAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the ads whose app finished downloading, so that a later install can be matched to its ad.
 */
public final class AdDownloadTracker {
    private static final Map<String, UnionDrawVideoAd.DrawAdInfo> downloads = new ConcurrentHashMap<>();

    private AdDownloadTracker() {
    }

    public static void trackDownload(String key, UnionDrawVideoAd.DrawAdInfo adInfo) {
        downloads.put(key, adInfo);
        BLogger.d("UAD_DOWNLOAD", "下载完成 key=" + key + " source=" + adInfo.source + " title=" + adInfo.title);
    }
}
