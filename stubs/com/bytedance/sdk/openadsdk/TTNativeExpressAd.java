// Stand-in for the Pangle (tt) ad SDK, which cannot be had here: only what the union SDK calls.
// render() reports success with the view and the screen's size; the view's attach is the show and
// its click the click. Video and download callbacks are fired through the public listeners.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

/**
 * Here destroy() only sets a flag and setCanInterruptVideoPlay() only stores its value, so nothing
 * is freed and no playback changes. The Pangle SDK renders its own ad template and plays the ad's
 * video itself, whereas this class fires no video or download event on its own.
 */
public class TTNativeExpressAd {
    /** 3: a landing page, 4: an app download */
    public int interactionType = 3;
    public boolean canInterruptVideoPlay;
    public boolean destroyed;
    public ExpressAdInteractionListener expressInteractionListener;
    public ExpressVideoAdListener videoAdListener;
    public TTAppDownloadListener downloadListener;
    private final TextView expressView;

    TTNativeExpressAd(Context context, String codeId, int position) {
        expressView = new TextView(context);
        expressView.setText(codeId + " 广告 " + position);
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (expressInteractionListener != null) {
                    expressInteractionListener.onAdShow(v, interactionType);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        expressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expressInteractionListener != null) {
                    expressInteractionListener.onAdClicked(v, interactionType);
                }
            }
        });
    }

    public View getExpressAdView() {
        return expressView;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        expressInteractionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics metrics = expressView.getResources().getDisplayMetrics();
                if (expressInteractionListener != null) {
                    expressInteractionListener.onRenderSuccess(expressView, metrics.widthPixels, metrics.heightPixels);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }
}
