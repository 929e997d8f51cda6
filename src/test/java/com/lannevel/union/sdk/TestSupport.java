/*
 * Helpers for Robolectric tests. They build an ADX AdSetting by hand, start both SDKs and an
 * activity, and then drive the main looper. Events are read back from ShadowLog: reports collects
 * the messages logged under UAD_REPORT, and the name and duration helpers parse those messages.
 * loadFeed calls a platform loader directly with a Recorder as listener and waits until an ad
 * arrives. Recorder logs each listener callback as a short string, so tests can compare whole call
 * sequences.
 */
package com.lannevel.union.sdk;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.platform.AdDownloadTracker;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.KsAdLoader;
import com.lannevel.union.sdk.platform.SspAdLoader;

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
import java.util.concurrent.TimeUnit;

/**
 * Starts the SDK as an app does, with an AdSetting standing for the exchange server's answer.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Fills one waterfall tier: id holds the platform, si the unit id, pos its position, vt the
     * validity in ms, cpm the price string and st the slot type.
     */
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

    /**
     * The tiers are copied into an ArrayList because Arrays.asList is fixed-size, and the
     * waterfall list must allow adding and removing.
     */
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
        // This list is the fixed-size view from Arrays.asList, so slots cannot be added to it
        // after start.
        setting.data.as = Arrays.asList(slots);
        Application app = RuntimeEnvironment.getApplication();
        // The ADX SDK is initialised before the union SDK, and both before the activity is built.
        AdTool.getAdTool().init(app, setting);
        Map<String, String> appIds = new HashMap<>();
        // Only tt and gdt get app ids here.
        appIds.put("tt", "5001");
        appIds.put("gdt", "1101");
        AdUnionTool.getAdTool().init(app, appIds);
        // setup() takes the activity through create, start and resume, so lifecycle callbacks see
        // it as the resumed activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing the log drops any UAD_REPORT lines written during startup, so reports() holds
        // only the events that the test itself causes.
        ShadowLog.clear();
        return activity;
    }

    /**
     * Runs the main looper until the condition holds, also waiting for work on other threads.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds with a 10 ms sleep each, about two seconds plus looper time, before the
        // AssertionError. Idling first runs any main-thread posts that background work made.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            // The sleep gives background threads, such as a loader's, time to progress between
            // checks.
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    /** Moves the clock on frame by frame, as a device would (with ShadowChoreographer paused). */
    public static void frames(long millis) {
        // Advances in 16 ms slices and rounds up: 100 ms gives steps at 0, 16, ..., 96, seven
        // steps, so 112 ms of looper time pass.
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /** The events sent to the ADX tracker, in order. */
    public static List<String> reports() {
        List<String> events = new ArrayList<>();
        // Each message starts with the event name followed by a space; reportNames and
        // reportedDuration depend on that shape.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UAD_REPORT")) {
            events.add(item.msg);
        }
        return events;
    }

    public static List<String> reportNames() {
        List<String> names = new ArrayList<>();
        for (String event : reports()) {
            // A message with no space would make indexOf return -1, and substring would then
            // throw.
            names.add(event.substring(0, event.indexOf(' ')));
        }
        return names;
    }

    /** The duration that the play_duration event at this index reports, in ms. */
    public static long reportedDuration(int index) {
        // The greedy regex keeps the digits after the last "duration=": a message containing
        // duration=1500 yields 1500. A message without that key is left whole and then fails to
        // parse.
        return Long.parseLong(reports().get(index).replaceAll(".*duration=(\\d+).*", "$1"));
    }

    /** The platform SDK's ad inside a union ad: it plays the SDK's part in the tests. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object object, String name) throws Exception {
        // getDeclaredField searches only the runtime class, not its superclasses, so the named
        // field must be declared on the object's own class.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(object);
    }

    public static String text(View root, int id) {
        // Throws ClassCastException if the view with that id is not a TextView, and
        // NullPointerException if no view has that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void show(Activity activity, View view) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        ShadowLooper.idleMainLooper();
    }

    /** Loads a feed ad through the platform's loader, as a waterfall tier would. */
    public static UnionDrawVideoAd loadFeed(String platform, UnionAdSlot slot) throws Exception {
        final Recorder recorder = new Recorder();
        UnionFeedAd.UnionFeedAdListener listener = recorder;
        // Any platform other than tt, gdt and ks falls through to the ssp loader.
        if ("tt".equals(platform)) {
            // The callback is null and the unit id empty, so the loader runs on its own without a
            // waterfall behind it.
            AdDownloadTracker.loadAd(slot, listener, null, "", false);
        } else if ("gdt".equals(platform)) {
            GdtAdLoader.loadAd(slot, listener, null, "", false);
        } else if ("ks".equals(platform)) {
            KsAdLoader.loadAd(slot, listener, null, "", false);
        } else {
            SspAdLoader.loadAd(slot, listener, null, "", false);
        }
        // Waits until the recorder holds at least one ad, or until waitFor gives up; only the
        // first ad is returned.
        waitFor(() -> !recorder.ads.isEmpty());
        return recorder.ads.get(0);
    }

    public static UnionAdSlot drawSlot(int scene) {
        // Only the scene varies. Unit 901, cpm 12 and waterfall sort 2 are fixed, and the rules
        // test checks these values against the ad's getters.
        UnionAdSlot slot = new UnionAdSlot("draw");
        slot.setScene(scene);
        slot.setUnitId("901");
        slot.setCpm("12");
        slot.setWf_sort("2");
        return slot;
    }

    /** Writes down each call that the SDK makes to an app's listeners. */
    public static class Recorder implements UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener,
            UnionDrawVideoAd.CustomItemClickListener, UnionFeedAd.UnionFeedAdListener,
            UnionSplashAd.UnionSplashAdListener, UnionInteractionAd.UnionInteractionAdListener {
        /**
         * One string per callback, in order; for example, a progress update at 3 s of 15 s is
         * recorded as "progress 3000/15000".
         */
        public final List<String> calls = new ArrayList<>();
        public final List<UnionDrawVideoAd> ads = new ArrayList<>();
        /**
         * Hold the last render result; splash and interaction loads also overwrite view.
         */
        public View view;
        public float width;
        public float height;

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            this.view = view;
            this.width = width;
            this.height = height;
            calls.add("render");
        }

        @Override
        public void onRenderFail(View view, String message, int code) {
            calls.add("renderFail " + code);
        }

        @Override
        public void onAdShow(View view, int type) {
            calls.add("show");
        }

        @Override
        public void onAdClick(View view, int type) {
            calls.add("click");
        }

        @Override
        public void onVideoLoad() {
            calls.add("videoLoad");
        }

        @Override
        public void onVideoAdStartPlay() {
            calls.add("start");
        }

        @Override
        public void onVideoAdPaused() {
            calls.add("pause");
        }

        @Override
        public void onVideoAdContinuePlay() {
            calls.add("resume");
        }

        @Override
        public void onProgressUpdate(long current, long duration) {
            calls.add("progress " + current + "/" + duration);
        }

        @Override
        public void onVideoAdComplete() {
            calls.add("complete");
        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            calls.add("videoError " + errorCode + "," + extraCode);
        }

        @Override
        public void onTitleClick(int type) {
            calls.add("titleClick " + type);
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }

        @Override
        public void onDownload() {
            calls.add("download");
        }

        @Override
        public void onError(int code, String message) {
            calls.add("error " + code);
        }

        @Override
        public void onFeedAdLoad(List<UnionDrawVideoAd> ads) {
            // Appends every ad of each load without adding an entry to calls; a null list would
            // throw.
            this.ads.addAll(ads);
        }

        @Override
        public void onSplashAdLoad(View splashView) {
            view = splashView;
        }

        @Override
        public void onInteractionAdLoad(View adView) {
            view = adView;
        }
    }
}
