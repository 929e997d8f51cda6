/*
 * Gives the SDK one draw-video ad type whichever platform filled it, with listeners for rendering,
 * video playback and custom clicks. DrawAdInfo holds the figures that LoaderSupport.newAdInfo
 * fills in for each loaded ad.
 */
package com.lannevel.union.sdk;

import android.view.View;

/**
 * A draw-video ad (a full-screen video ad in a feed), whichever platform filled it.
 */
public interface UnionDrawVideoAd {

    void destroy();

    DrawAdInfo getAdInfo();

    String getCacheTime();

    String getCpm();

    View getDrawView();

    String getId();

    int getProType();

    String getSource();

    String getTitle();

    double getVideoDuration();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void resume();

    void setAdInfo(DrawAdInfo adInfo);

    void setCustomItemClickListener(CustomItemClickListener listener);

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener listener);

    String source();

    /**
     * Built per ad by LoaderSupport.newAdInfo; proType, iconUrl and key are the only fields that
     * function does not take from its arguments or the slot.
     */
    class DrawAdInfo {
        /**
         * The platform's own ad id when it supplies one, otherwise a copy of unionAdId.
         */
        public String id;
        public String title;
        public String source;
        public String cpm;
        public String wfSort;
        public String appName;
        public String iconUrl;
        /**
         * A fresh random UUID for every ad.
         */
        public String unionAdId;
        /**
         * newAdInfo sets this equal to id.
         */
        public String key;
        /**
         * 毫秒
         */
        public double videoDuration;
        /**
         * 毫秒
         */
        public long validTime;
        public int proType;
    }

    interface InteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String message, int code);

        void onAdShow(View view, int type);

        void onAdClick(View view, int type);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onVideoError(int errorCode, int extraCode);
    }

    interface CustomItemClickListener {
        void onTitleClick(int type);

        void onCancel();

        void onDownload();
    }
}
