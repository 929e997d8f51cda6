/*
 * Makes one fallback request for an interaction ad slot after a provider has failed. loadAd marks
 * the loader as used and calls loadAdWithUnit with the alternative sdk name, passing the failed
 * provider id as unitId. loadAdWithUnit sets the slot's unit id from the adx manager and
 * dispatches to the GDT, SSP or tt loader with a null callback and a false flag. The other
 * callback methods are empty or return false.
 */
package com.lannevel.union.sdk.waterfall;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.AdDownloadTracker;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.SspAdLoader;

import java.util.List;

public final class InteractionAdLoader implements AdRequestCallback {
    private UnionAdSlot adSlot;
    private UnionInteractionAd.UnionInteractionAdListener interactionListener;
    /**
     * 是否已经发起过补余请求
     */
    private boolean loaded;

    public InteractionAdLoader(UnionAdSlot adSlot, UnionInteractionAd.UnionInteractionAdListener interactionListener) {
        this.adSlot = adSlot;
        this.interactionListener = interactionListener;
    }

    @Override
    public void onAdLoaded(Object objects) {

    }

    @Override
    public boolean isWaterfallExhausted() {
        // False until loadAd runs, so the caller sees this loader as exhausted after its single
        // fallback.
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
        // Set before dispatch, so it stays true even when loadAdWithUnit returns early on a null
        // slot or listener.
        this.loaded=true;
        // tt 失败时改用 gdt，其余改用 tt
        this.loadAdWithUnit("tt".equalsIgnoreCase(providerId) ? "__sdk__gdt" : "__sdk__tt", providerId);
    }

    @Override
    public void loadAdWithUnit(String id, String unitId) {
        if (adSlot == null || interactionListener == null) {
            return;
        }
        adSlot.setAdCount(1);
        if ("__sdk__gdt".equals(id)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            // Unlike the feed loaders, the GDT and SSP branches here make no slot-type split and
            // forward unitId as given.
            GdtAdLoader.loadAd(adSlot, interactionListener, null,unitId, false);
        } else if ("__sdk__ssp".equals(id)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ssp"));
            SspAdLoader.loadAd(adSlot, interactionListener, null,unitId, false);
        } else if ("__sdk__tt".equals(id)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            AdDownloadTracker.loadInteractionAd(adSlot, interactionListener, null,unitId, false);
        } else {
            // Only ids outside the three sdk names reach here, and loadAd never produces one. This
            // branch also overwrites the slot type from the adx manager, and type 1 then picks
            // loadInteractionAd over plain loadAd.
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            adSlot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(adSlot.getSlotId(), "tt"));
            if (adSlot.getSlotType() == 1) {
                AdDownloadTracker.loadInteractionAd(adSlot, interactionListener, null, unitId,false);
            } else {
                AdDownloadTracker.loadAd(adSlot, interactionListener, null, unitId,false);
            }
        }
    }

    @Override
    public void onRewardVideoCached(List<String> providers, UnionRewardVideoAd rewardVideoAd) {

    }
}
