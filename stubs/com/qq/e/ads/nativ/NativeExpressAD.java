// Stand-in for the GDT ad SDK, which cannot be had here: only what the union SDK calls.
// loadAD with an empty position id fails; otherwise it fills count views (at least one) named
// after the position id and their place. Callbacks come on the main looper.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    public static final int ERROR_NO_POS_ID = 4001;

    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(ERROR_NO_POS_ID, "广告位 id 为空"));
                    return;
                }
                List<NativeExpressADView> views = new ArrayList<>();
                for (int i = 1; i <= Math.max(1, count); i++) {
                    views.add(new NativeExpressADView(context, posId + " 广告 " + i, listener));
                }
                listener.onADLoaded(views);
            }
        });
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> views);

        void onNoAD(AdError error);

        void onRenderSuccess(NativeExpressADView view);

        void onRenderFail(NativeExpressADView view);
    }
}
