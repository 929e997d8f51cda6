package com.lannevel.union.sdk;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Starts the SDK as an app does, with an AdSetting standing for the exchange server's answer.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static AdSetting.Data.As.Wf.So tier(String platform, String unitId, int pos, long validMillis, String cpm, int slotType) {
        AdSetting.Data.As.Wf.So so = new AdSetting.Data.As.Wf.So();
        so.id = platform;
        so.si = unitId;
        so.pos = pos;
        so.vt = validMillis;
        so.cpm = cpm;
        so.st = slotType;
        return so;
    }

    public static AdSetting.Data.As slot(String slotId, AdSetting.Data.As.Wf.So... tiers) {
        AdSetting.Data.As as = new AdSetting.Data.As();
        as.id = slotId;
        as.wf = new AdSetting.Data.As.Wf();
        as.wf.so = new ArrayList<>(Arrays.asList(tiers));
        return as;
    }

    /**
     * Starts an activity, then the ADX SDK with these slots and the union SDK with app ids.
     */
    public static Activity start(AdSetting.Data.As... slots) {
        AdSetting setting = new AdSetting();
        setting.data = new AdSetting.Data();
        setting.data.as = Arrays.asList(slots);
        Application app = RuntimeEnvironment.getApplication();
        AdTool.getAdTool().init(app, setting);
        Map<String, String> appIds = new HashMap<>();
        appIds.put("tt", "5001");
        appIds.put("gdt", "1101");
        AdUnionTool.getAdTool().init(app, appIds);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLog.clear();
        return activity;
    }

    /**
     * Runs the main looper until the condition holds, also waiting for work on other threads.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    /** The events sent to the ADX tracker, in order. */
    public static List<String> reports() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UAD_REPORT")) {
            events.add(item.msg);
        }
        return events;
    }

    public static List<String> reportNames() {
        List<String> names = new ArrayList<>();
        for (String event : reports()) {
            names.add(event.substring(0, event.indexOf(' ')));
        }
        return names;
    }

    /** The platform SDK's ad inside a union ad: it plays the SDK's part in the tests. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(object);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void show(Activity activity, View view) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        ShadowLooper.idleMainLooper();
    }
}
