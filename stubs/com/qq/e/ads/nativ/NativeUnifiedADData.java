// Stand-in for the GDT ad SDK, which cannot be had here: only what the union SDK calls.
// The bound container's attach to a window is the exposure, a click on a bound click view the
// click. Video and status callbacks are fired through mediaListener and eventListener.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/**
 * Stub native ad whose title is built from the position id and index. bindAdToView reports
 * exposure when the container attaches to a window, and a click on a listed click view, via
 * eventListener if set; it ignores logoParams and unClickViews. bindMediaView only stores its
 * arguments and shows the title as text.
 */
public class NativeUnifiedADData {
    /** 2: a video ad */
    public int adPatternType = 2;
    public String title;
    public String iconUrl;
    public boolean appAd;
    public NativeUnifiedADAppMiitInfo appMiitInfo;
    /** 0: not installed, 1: installed, 4: downloading, 8: downloaded, 16: failed, 32: paused */
    public int appStatus;
    public int progress;
    /** milliseconds */
    public int videoDuration = 15000;
    public NativeADEventListener eventListener;
    public NativeADMediaListener mediaListener;
    public VideoOption videoOption;
    public boolean destroyed;
    public boolean resumed;

    NativeUnifiedADData(String posId, int position) {
        this.title = posId + " 广告 " + position;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews, List<View> unClickViews) {
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (eventListener != null) {
                    eventListener.onADExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                }
            });
        }
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        videoOption = option;
        mediaListener = listener;
        TextView video = new TextView(mediaView.getContext());
        video.setText(title);
        mediaView.addView(video);
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public void resume() {
        resumed = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
