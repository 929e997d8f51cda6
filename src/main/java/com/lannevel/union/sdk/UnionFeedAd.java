/*
 * Declares the callback that feed loads report to: either an error, or the list of loaded
 * draw-video ads.
 */
package com.lannevel.union.sdk;

import java.util.List;

/**
 * Feed slots load draw-video ads.
 */
public interface UnionFeedAd {

    interface UnionFeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<UnionDrawVideoAd> ads);
    }
}
