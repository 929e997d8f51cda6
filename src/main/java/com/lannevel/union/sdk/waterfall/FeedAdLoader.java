/*
 * Makes one fallback request for a feed ad slot after a provider has failed. loadAd records that
 * the fallback was used, then calls loadAdWithUnit with the other provider's sdk name and passes
 * the failed provider id as the unitId argument. loadAdWithUnit resolves the unit id from the adx
 * manager and hands the slot and feed listener to the GDT, SSP or tt loader with a null callback.
 * shouldRetry returns false, and the remaining callback methods are empty.
 */
package com.lannevel.union.sdk.waterfall;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.AdDownloadTracker;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.SspAdLoader;

import java.util.List;

public final class FeedAdLoader implements AdRequestCallback {
    private UnionAdSlot adSlot;
    private UnionFeedAd.UnionFeedAdListener feedListener;
    /**
     * 是否已经发起过补余请求
     */
    private boolean loaded;

    public FeedAdLoader(UnionAdSlot adSlot, UnionFeedAd.UnionFeedAdListener feedListener) {
        this.adSlot = adSlot;
        this.feedListener = feedListener;
    }

    @Override
    public void onAdLoaded(Object objects) {

    }

    @Override
    public boolean isWaterfallExhausted() {
        // Stays false until loadAd runs, so after its single fallback this loader reports itself
        // exhausted.
        return loaded;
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
    public void loadAd(String providerId) {
        // Set before the request is built, so the flag is already true even if loadAdWithUnit
        // returns early on a null slot or listener.
        this.loaded=true;
        // tt 失败时改用 gdt，其余改用 tt
        this.loadAdWithUnit("tt".equalsIgnoreCase(providerId) ? "__sdk__gdt" : "__sdk__tt", providerId);
    }

    @Override
    public void loadAdWithUnit(String id, String unitId) {
        if (adSlot == null || feedListener == null) {
            return;
        }
        // Fallback requests ask for one ad, overwriting whatever count was set on the slot.
        adSlot.setAdCount(1);
        if ("__sdk__gdt".equals(id)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            if (adSlot.getSlotType() == 1) {
                GdtAdLoader.loadAd(adSlot, feedListener, null, "");
            } else {
                GdtAdLoader.loadAd(adSlot, feedListener, null,"", false);
            }
        } else if ("__sdk__ssp".equals(id)) {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ssp"));
            SspAdLoader.loadAd(adSlot, feedListener, null, unitId,false);
        } else {
            // Every id other than the gdt and ssp sdk names lands here; e.g. loadAd("gdt") maps to
            // __sdk__tt and loads from tt with "gdt" as the unitId argument.
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            AdDownloadTracker.loadAd(adSlot, feedListener, null, unitId,false);
        }
    }

    @Override
    public void onRewardVideoCached(List<String> providers, UnionRewardVideoAd rewardVideoAd) {

    }
}
