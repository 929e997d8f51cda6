/*
 * Keeps at most one preloaded draw ad per slot id in a process-wide singleton. preloadDrawAdWf
 * runs a FeedWaterfallLoader over a copy of the slot's ADX waterfall and stores the first ad that
 * load returns, replacing any earlier ad for that slot. getDrawAd removes the entry as it reads
 * it, so each stored ad is handed out at most once, and only while isValid holds.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.waterfall.FeedWaterfallLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the next draw ad of a slot while the current one shows, and hands it out once.
 */
public final class AdPreloadManager {
    private static final AdPreloadManager instance = new AdPreloadManager();

    /**
     * A ConcurrentHashMap, so puts from load callbacks and removes in getDrawAd need no extra
     * locking.
     */
    private final Map<String, UnionDrawVideoAd> drawAds = new ConcurrentHashMap<>();

    private AdPreloadManager() {
    }

    public static AdPreloadManager getInstance() {
        return instance;
    }

    public void preloadDrawAdWf(final UnionAdSlot adSlot) {
        if (adSlot == null) {
            return;
        }
        // 瀑布流会被加载器消耗，取副本
        List<AdSetting.Data.As.Wf.So> waterfall = new ArrayList<>(AdTool.getAdTool().getAdxManager().getWaterfall(adSlot.getSlotId()));
        new FeedWaterfallLoader(adSlot, waterfall, new UnionFeedAd.UnionFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed preload is only logged, and any ad already stored for the slot stays in
                // place.
                BLogger.d("UAD_PRELOAD", "预加载失败 " + adSlot.getSlotId() + " " + code + ":" + message);
            }

            @Override
            public void onFeedAdLoad(List<UnionDrawVideoAd> ads) {
                if (ads != null && !ads.isEmpty()) {
                    drawAds.put(adSlot.getSlotId(), ads.get(0));
                }
            }
        }).loadAd("");
    }

    public UnionDrawVideoAd getDrawAd(String slotId) {
        // The entry is removed before the validity check, so an expired ad is dropped as well and
        // is never returned by a later call.
        UnionDrawVideoAd ad = drawAds.remove(slotId);
        if (ad == null || !ad.isValid()) {
            return null;
        }
        return ad;
    }
}
