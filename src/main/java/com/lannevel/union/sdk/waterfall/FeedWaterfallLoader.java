/*
 * Runs a feed ad waterfall: an ordered list of provider entries that is tried one step per loadAd
 * call. Each call runs a task on a pool keyed by the slot id. The task takes the head entry,
 * copies its settings onto the shared slot, removes the entry, and dispatches to the platform
 * loader named by the entry's id, passing this loader as the callback. isWaterfallExhausted tells
 * the caller when no entry is left. loadAdWithUnit is a separate direct fallback that ignores the
 * list and resolves the unit id through the adx manager.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.AdDownloadTracker;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.KsAdLoader;
import com.lannevel.union.sdk.platform.NoahAdLoader;
import com.lannevel.union.sdk.platform.SspAdLoader;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.List;

/**
 * 信息流瀑布流广告 loader
 */
public final class FeedWaterfallLoader implements AdRequestCallback {
    private Handler mainHandler;
    /**
     * Set true in the constructor and never changed here. loadAd forwards it to every platform
     * call except the slot-type-1 GDT one.
     */
    boolean sequential;
    /**
     * The caller's list itself is stored, and loadAd removes from it, so the caller sees the list
     * shrink as the waterfall advances.
     */
    List<AdSetting.Data.As.Wf.So> waterfall;
    UnionAdSlot adSlot;
    UnionFeedAd.UnionFeedAdListener feedListener;

    public FeedWaterfallLoader(UnionAdSlot unionAdSlot, List<AdSetting.Data.As.Wf.So> waterfall, UnionFeedAd.UnionFeedAdListener feedListener) {
        this.adSlot = unionAdSlot;
        this.feedListener = feedListener;
        this.waterfall = waterfall;
        this.sequential = true;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onAdLoaded(Object objects) {

    }

    @Override
    public boolean isWaterfallExhausted() {
        // Reports the waterfall as exhausted when every entry has been consumed, or when any
        // dependency is missing. Either case tells the caller to stop asking for another step.
        if (adSlot == null || feedListener == null || waterfall == null || waterfall.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldRetry(int code, String message) {
        return false;
    }

    @Override
    public void onAdFailed(String message) {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void loadAd(String unitId) {
        if (adSlot == null || feedListener == null) {
            return;
        }
        if (waterfall == null || waterfall.size() == 0) {
            return;
        }
        // The entry is read and removed inside the submitted task, so loadAd returns before the
        // step is consumed.
        ExecutorServiceFactory.getThreadPool(adSlot.getSlotId(), 1).submit(new Runnable() {
            @Override
            public void run() {
                BLogger.d("UAD_FEED_LOG", "信息流瀑布流串行请求列表长度： " + waterfall.size());
                // The head entry's id picks the platform, and its si becomes the slot's unit id.
                String id = waterfall.get(0).getId();
                String unit = waterfall.get(0).getSi();
                BLogger.d("UAD_FEED_LOG", "瀑布流信息流广告位 " + adSlot.getSlotId() + " 用 " + id + " 补余");
                adSlot.setAdCount(1);
                // The entry's pos, vt and cpm go onto the slot's wf_sort, valid_time and cpm, so
                // the platform request carries this step's values.
                adSlot.setWf_sort("" + waterfall.get(0).getPos());
                adSlot.setWf_switch("1");
                adSlot.setValid_time(waterfall.get(0).getVt());
                adSlot.setCpm(waterfall.get(0).getCpm());
                // Removing the head is what advances the waterfall. With entries [gdt, tt], the
                // first call tries gdt and leaves [tt]. The second tries tt and leaves an empty
                // list, after which isWaterfallExhausted returns true.
                waterfall.remove(0);
                adSlot.setUnitId(unit);
                // An id that matches no branch below still loses its entry, but no request is
                // made. Each branch passes this loader as the callback, unlike loadAdWithUnit,
                // which passes null.
                if ("gdt".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    if (adSlot.getSlotType() == 1) {
                        GdtAdLoader.loadAd(adSlot, feedListener, FeedWaterfallLoader.this,unitId);
                    } else {
                        GdtAdLoader.loadAd(adSlot, feedListener, FeedWaterfallLoader.this,unitId,sequential);
                    }
                }  else if ("tt".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    // tt, ks and noah get an empty string instead of unitId.
                    AdDownloadTracker.loadAd(adSlot, feedListener, FeedWaterfallLoader.this, "",sequential);
                } else if ("ks".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsAdLoader.loadAd(adSlot, feedListener, FeedWaterfallLoader.this, "",sequential);
                }else if ("ssp".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    // Slot type 1 goes through SspAdLoader.loadAd, and every other type through
                    // loadFeedAd.
                    if (adSlot.getSlotType() == 1) {
                        SspAdLoader.loadAd(adSlot, feedListener, FeedWaterfallLoader.this,unitId, sequential);
                    } else {
                        SspAdLoader.loadFeedAd(adSlot, feedListener, FeedWaterfallLoader.this,unitId,sequential);
                    }
                } else if ("noah".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdLoader.loadAd(adSlot, feedListener,  FeedWaterfallLoader.this, "", sequential);
                }
            }
        });
    }

    @Override
    public void loadAdWithUnit(String id, String unitId) {
        // The unit id comes from the adx manager for the slot and provider rather than from the
        // waterfall list, and the list is left untouched.
        if (adSlot == null || feedListener == null) {
            return;
        }
        BLogger.d("UAD_FEED_LOG", "信息流广告位 " + adSlot.getSlotId() + " 用 " + id + " 补余");
        // Direct fallback requests ask for one ad, overwriting any earlier count on the slot.
        adSlot.setAdCount(1);
        if ("__sdk__gdt".equals(id)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            if (adSlot.getSlotType() == 1) {
                GdtAdLoader.loadAd(adSlot, feedListener, null, "");
            } else {
                GdtAdLoader.loadAd(adSlot, feedListener, null,"", true);
            }
        } else if ("__sdk__ssp".equals(id)) {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ssp"));
            if (adSlot.getSlotType() == 1) {
                SspAdLoader.loadAd(adSlot, feedListener, null, "",true);
            } else {
                SspAdLoader.loadFeedAd(adSlot, feedListener, null,"",true);
            }
        } else {
            // Any id other than __sdk__gdt and __sdk__ssp, including unknown names, loads from tt.
            // Only this branch forwards the unitId argument, while the gdt and ssp branches pass
            // an empty string.
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            AdDownloadTracker.loadAd(adSlot, feedListener, null, unitId,true);
        }
    }

    @Override
    public void onRewardVideoCached(List<String> providers, UnionRewardVideoAd rewardVideoAd) {

    }
}
