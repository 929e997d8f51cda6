// Stand-in for the Pangle (tt) ad SDK, which cannot be had here: only what the union SDK calls.
// Exposure fires when the registered container is attached to a window; a click on a
// registered click view is a creative click. Download callbacks are fired by whoever plays the
// SDK's part, through downloadListener.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd {
    /** 3: a landing page, 4: an app download */
    public int interactionType = 3;
    public String title;
    public String description;
    public String buttonText = "去看看";
    public TTImage icon;
    public AdInteractionListener interactionListener;
    public TTAppDownloadListener downloadListener;
    public boolean destroyed;
    final Context context;

    TTNativeAd(Context context, String codeId, int position) {
        this.context = context;
        this.title = codeId + " 广告 " + position;
        this.description = codeId + " 广告描述 " + position;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public TTImage getIcon() {
        return icon;
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(28, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> unClickViews,
                                           final AdInteractionListener listener) {
        interactionListener = listener;
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(TTNativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdCreativeClick(v, TTNativeAd.this);
                }
            });
        }
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
