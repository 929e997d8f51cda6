package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's entry point: keeps the application context and the app id of each platform.
 */
public final class AdUnionTool {
    private static final AdUnionTool adTool = new AdUnionTool();

    private Context context;
    private final Map<String, String> appIds = new HashMap<>();

    private AdUnionTool() {
    }

    public static AdUnionTool getAdTool() {
        return adTool;
    }

    /**
     * appIds maps a platform id ("gdt", "tt", "ks", ...) to the app id that platform gave.
     */
    public void init(Context context, Map<String, String> appIds) {
        this.context = context.getApplicationContext();
        this.appIds.clear();
        if (appIds != null) {
            this.appIds.putAll(appIds);
        }
        // 跟踪当前 Activity，下载弹框显示在其上
        ((Application) this.context).registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
    }

    public Context getContext() {
        return context;
    }

    public String getAppId(String platform) {
        return appIds.get(platform);
    }
}
