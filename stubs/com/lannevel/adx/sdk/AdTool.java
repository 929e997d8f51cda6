// Stand-in for the ADX SDK and its exchange server, which cannot be had here: only what the union SDK calls.
// loadAd with an empty unit id fails; otherwise it fills adCount ads (at least one) named after
// the unit id and their place. Callbacks come on the main looper.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.ArrayList;
import java.util.List;

public final class AdTool {
    public static final int ERROR_NO_UNIT = 10001;
    private static final AdTool adTool = new AdTool();

    private Context context;
    private AdxManager adxManager = new AdxManager(null);

    private AdTool() {
    }

    public static AdTool getAdTool() {
        return adTool;
    }

    /** setting stands for the exchange server's answer. */
    public void init(Context context, AdSetting setting) {
        this.context = context.getApplicationContext();
        this.adxManager = new AdxManager(setting);
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }

    public void loadAd(final String unitId, final int adCount, final LoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId)) {
                    listener.onError(ERROR_NO_UNIT, "广告位 id 为空");
                    return;
                }
                List<LiquidDrawVideoAd> ads = new ArrayList<>();
                for (int i = 1; i <= Math.max(1, adCount); i++) {
                    ads.add(new LiquidDrawVideoAd(context, unitId, i));
                }
                listener.onAdLoad(ads);
            }
        });
    }

    public interface LoadListener {
        void onError(int code, String message);

        void onAdLoad(List<LiquidDrawVideoAd> ads);
    }
}
