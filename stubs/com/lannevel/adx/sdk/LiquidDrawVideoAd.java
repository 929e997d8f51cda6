// Stand-in for the ADX SDK and its exchange server, which cannot be had here: only what the union SDK calls.
// The view is a TextView with the title: render() reports it with the screen's size, its attach to
// a window is the show and its click the click. startVideo() marks it playing.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

public class LiquidDrawVideoAd {
    public final String id;
    public final String title;
    /** seconds */
    public double duration = 15;
    public InteractionListener interactionListener;
    public boolean playing;
    public boolean destroyed;
    private final TextView view;

    LiquidDrawVideoAd(Context context, String unitId, int position) {
        id = unitId + "-" + position;
        title = unitId + " 广告 " + position;
        view = new TextView(context);
        view.setText(title);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdShow(v, 0);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(v, 0);
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics metrics = view.getResources().getDisplayMetrics();
                if (interactionListener != null) {
                    interactionListener.onRenderSuccess(view, metrics.widthPixels, metrics.heightPixels);
                }
            }
        });
    }

    public void startVideo() {
        playing = true;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface InteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String message, int code);

        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);
    }
}
