/*
 * Runs a splash ad waterfall, one provider entry per loadAd call. On the calling thread, loadAd
 * reads the head of the list, copies its settings onto the shared slot and removes it. It then
 * posts a task to the main looper that sets the unit id and an app id and calls the platform
 * loader named by the entry, passing this loader as the callback. isWaterfallExhausted reports
 * when the list is empty. loadAdWithUnit is a direct fallback that skips the list, resolves the
 * unit id through the adx manager and passes a null callback.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.platform.AdDownloadTracker;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.KsAdLoader;
import com.lannevel.union.sdk.platform.NoahAdLoader;
import com.lannevel.union.sdk.platform.SmbAdLoader;
import com.lannevel.union.sdk.platform.SspAdLoader;

import java.util.List;

public final class SplashWaterfallLoader implements AdRequestCallback {

    private Handler mainHandler;
    UnionAdSlot adSlot;
    private List<AdSetting.Data.As.Wf.So> waterfall;
    UnionSplashAd.UnionSplashAdListener splashListener;
    /**
     * Splash timeout supplied by the caller. It is forwarded to every platform call except the KS
     * ones, in both loadAd and loadAdWithUnit.
     */
    long timeoutMillis;
    /**
     * Set true in the constructor and not changed here. Every platform call in this class receives
     * it.
     */
    boolean sequential;

    public SplashWaterfallLoader(UnionAdSlot unionAdSlot, List<AdSetting.Data.As.Wf.So> waterfall, UnionSplashAd.UnionSplashAdListener splashListener, long timeoutMillis) {
        this.adSlot = unionAdSlot;
        this.splashListener = splashListener;
        this.waterfall = waterfall;
        this.sequential = true;
        this.timeoutMillis = timeoutMillis;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onAdLoaded(Object o) {

    }

    @Override
    public boolean isWaterfallExhausted() {
        // True once every entry has been consumed, or when any dependency is missing.
        if (adSlot == null || splashListener == null || waterfall == null || waterfall.size() == 0) {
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
        if (adSlot == null || splashListener == null) {
            return;
        }
        if (waterfall == null || waterfall.size() == 0) {
            return;
        }
        // Unlike the feed waterfall, the head entry is read and removed here on the calling
        // thread. Only the platform call is deferred.
        BLogger.d("UAD_SPLASH_LOG", "开屏瀑布流串行请求列表长度： " + waterfall.size());
        String id = waterfall.get(0).getId();
        String unit = waterfall.get(0).getSi();
        BLogger.d("UAD_SPLASH_LOG", "瀑布流开屏广告位 " + adSlot.getSlotId() + " 用 " + id + " 补余 unitId=" + unit);
        adSlot.setAdCount(1);
        // The entry's pos, vt and cpm become the slot's wf_sort, valid_time and cpm before the
        // entry is dropped.
        adSlot.setWf_sort("" + waterfall.get(0).getPos());
        adSlot.setWf_switch("1");
        adSlot.setValid_time(waterfall.get(0).getVt());
        adSlot.setCpm(waterfall.get(0).getCpm());
        // Dropping the head advances the waterfall. With [ks, smb], the first call tries ks and
        // leaves [smb], and the next call tries smb and empties the list.
        waterfall.remove(0);
        // The handler is rebuilt if missing, so the post below always has a handler.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // id and unit are locals captured by the task, so it dispatches the entry removed above
        // even if a later loadAd call advances the list before the task runs.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adSlot.setUnitId(unit);
                // An id that matches no branch still loses its entry, but no request is made.
                if ("gdt".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    GdtAdLoader.loadAd(adSlot, splashListener, SplashWaterfallLoader.this, unitId, timeoutMillis, sequential);
                } else if ("tt".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    AdDownloadTracker.loadAd(adSlot, splashListener, SplashWaterfallLoader.this, unitId, timeoutMillis, sequential);
                } else if ("ks".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsAdLoader.loadAd(adSlot, splashListener, SplashWaterfallLoader.this, unitId, sequential);
                } else if ("noah".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdLoader.loadAd(adSlot, splashListener, SplashWaterfallLoader.this, unitId, timeoutMillis, sequential);
                } else if ("ssp".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    SspAdLoader.loadAd(adSlot, splashListener, SplashWaterfallLoader.this, unitId, timeoutMillis, sequential);
                }else if ("smb".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                    SmbAdLoader.loadAd(adSlot, splashListener, SplashWaterfallLoader.this, unitId, timeoutMillis, sequential);
                }
            }
        });
    }

    @Override
    public void loadAdWithUnit(String provider, String unitId) {
        // Ignores the waterfall list. The unit id comes from the adx manager for the slot and
        // provider, and the loader receives a null callback.
        if (adSlot == null || splashListener == null) {
            return;
        }
        BLogger.d("UAD_LOG", "开屏广告位 " + adSlot.getSlotId() + " 用 " + provider + " 补余");
        // Fallback requests ask for one ad, overwriting any earlier count on the slot.
        adSlot.setAdCount(1);
        if ("__sdk__gdt".equals(provider)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            GdtAdLoader.loadAd(adSlot, splashListener, null, unitId, timeoutMillis, sequential);
        } else if ("__sdk__ks".equals(provider)) {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ks"));
            KsAdLoader.loadAd(adSlot, splashListener, null, unitId, sequential);
        } else {
            // Any provider other than __sdk__gdt and __sdk__ks, including unknown names, is loaded
            // from tt.
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            AdDownloadTracker.loadAd(adSlot, splashListener, null, unitId, timeoutMillis, sequential);
        }
    }

    @Override
    public void onRewardVideoCached(List<String> providers, UnionRewardVideoAd rewardVideoAd) {

    }
}
