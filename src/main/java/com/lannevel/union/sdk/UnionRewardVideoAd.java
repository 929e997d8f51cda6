/*
 * Declares an empty reward-video ad type with no members.
 */
package com.lannevel.union.sdk;

public interface UnionRewardVideoAd {
}
