// Stand-in for the Kuaishou (ks) ad SDK, which cannot be had here: only what the union SDK calls.
// The draw view is a TextView with the title, made once: its attach to a window is the show and
// its click the click. Video callbacks are fired through interactionListener.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class KsDrawAd {
    public final String title;
    public AdInteractionListener interactionListener;
    private TextView drawView;

    KsDrawAd(String title) {
        this.title = title;
    }

    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = new TextView(context);
            drawView.setText(title);
            drawView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            drawView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interactionListener != null) {
                        interactionListener.onAdClicked();
                    }
                }
            });
        }
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
