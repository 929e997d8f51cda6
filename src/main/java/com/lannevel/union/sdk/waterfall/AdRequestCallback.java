package com.lannevel.union.sdk.waterfall;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * What a platform loader calls back when it fails: loadAd moves on to the next tier or the fill.
 */
public interface AdRequestCallback {
    void onAdLoaded(Object objects);

    boolean isWaterfallExhausted();

    boolean shouldRetry(int code, String message);

    void onAdFailed(String message);

    void onAdShow();

    void loadAd(String unitId);

    void loadAdWithUnit(String id, String unitId);

    void onRewardVideoCached(List<String> providers, UnionRewardVideoAd rewardVideoAd);
}
