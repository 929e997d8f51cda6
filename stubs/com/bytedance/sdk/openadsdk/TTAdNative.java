// Stand-in for the Pangle (tt) ad SDK, which cannot be had here: only what the union SDK calls.
// A load with an empty code id fails; otherwise it fills the slot's ad count (at least one) with
// ads named after the code id and their position. Callbacks come on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class TTAdNative {
    public static final int ERROR_CODE_ID_EMPTY = 40006;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadDrawFeedAd(final AdSlot adSlot, final DrawFeedAdListener listener) {
        if (!failed(adSlot, listener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    List<TTDrawFeedAd> ads = new ArrayList<>();
                    for (int i = 1; i <= Math.max(1, adSlot.getAdCount()); i++) {
                        ads.add(new TTDrawFeedAd(context, adSlot.getCodeId(), i));
                    }
                    listener.onDrawFeedAdLoad(ads);
                }
            });
        }
    }

    public void loadFeedAd(final AdSlot adSlot, final FeedAdListener listener) {
        if (!failed(adSlot, listener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    List<TTFeedAd> ads = new ArrayList<>();
                    for (int i = 1; i <= Math.max(1, adSlot.getAdCount()); i++) {
                        ads.add(new TTFeedAd(context, adSlot.getCodeId(), i));
                    }
                    listener.onFeedAdLoad(ads);
                }
            });
        }
    }

    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener);
    }

    /**
     * The timeout argument is unused in this stub, so a load never times out, unlike Pangle's
     * loadSplashAd, which uses it to end a load that takes too long.
     */
    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        if (!failed(adSlot, listener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSplashAdLoad(new TTSplashAd(context, adSlot.getCodeId()));
                }
            });
        }
    }

    private void loadExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        if (!failed(adSlot, listener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    List<TTNativeExpressAd> ads = new ArrayList<>();
                    for (int i = 1; i <= Math.max(1, adSlot.getAdCount()); i++) {
                        ads.add(new TTNativeExpressAd(context, adSlot.getCodeId(), i));
                    }
                    listener.onNativeExpressAdLoad(ads);
                }
            });
        }
    }

    private boolean failed(AdSlot adSlot, final ErrorListener listener) {
        if (!TextUtils.isEmpty(adSlot.getCodeId())) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_CODE_ID_EMPTY, "代码位 id 为空");
            }
        });
        return true;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface DrawFeedAdListener extends ErrorListener {
        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener extends ErrorListener {
        void onSplashAdLoad(TTSplashAd ad);
    }
}
