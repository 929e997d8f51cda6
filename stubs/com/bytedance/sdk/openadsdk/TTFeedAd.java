// Stand-in for the Pangle (tt) ad SDK, which cannot be had here: only what the union SDK calls.
// The ad view is a TextView with the title; video callbacks are fired through videoAdListener.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TTFeedAd extends TTNativeAd {
    /** seconds */
    public double videoDuration = 15;
    public TTImage videoCoverImage;
    public VideoAdListener videoAdListener;
    private TextView adView;

    TTFeedAd(Context context, String codeId, int position) {
        super(context, codeId, position);
    }

    public View getAdView() {
        if (adView == null) {
            adView = new TextView(context);
            adView.setText(title);
        }
        return adView;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public TTImage getVideoCoverImage() {
        return videoCoverImage;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
