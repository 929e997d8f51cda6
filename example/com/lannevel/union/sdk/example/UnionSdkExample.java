/*
 * Drives the SDK the way an app would, inside a Robolectric activity, and only prints what the ads
 * report. It builds an exchange setting with two waterfall slots, initialises AdTool with it, and
 * initialises AdUnionTool with one app id per platform. It then loads the feed slot through
 * FeedWaterfallLoader, renders the first draw ad into the activity's content view and clicks its
 * action button, printing the UAD_REPORT log lines after each step. Last, it runs the splash slot
 * through SplashWaterfallLoader. The listeners fill the fields that waitUntil polls, so each wait
 * ends once its callback has fired or its rounds run out.
 */
package com.lannevel.union.sdk.example;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.waterfall.FeedWaterfallLoader;
import com.lannevel.union.sdk.waterfall.SplashWaterfallLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An app's use of the SDK, run under Robolectric: it prints what comes back and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionSdkExample {
    /**
     * Index of the first UAD_REPORT log entry not yet printed; it persists between printReports
     * calls, so each call shows only the entries added since the last one.
     */
    private int reportsShown;
    /**
     * Filled by the feed listener's onFeedAdLoad; the feed wait polls it until it is non-empty.
     */
    private final List<UnionDrawVideoAd> feedAds = new ArrayList<>();
    /**
     * Set by the splash listener when a tier fills; the final wait polls it for a non-null value.
     */
    private View splashView;

    /**
     * Every tier gets the same valid time, 30 * 60 * 1000 = 1,800,000, and the cpm "15", so the
     * tiers of one slot differ only in platform, unit id and pos.
     */
    private static AdSetting.Data.As.Wf.So tier(String platform, String unitId, int pos) {
        AdSetting.Data.As.Wf.So so = new AdSetting.Data.As.Wf.So();
        so.id = platform;
        so.si = unitId;
        so.pos = pos;
        so.vt = 30 * 60 * 1000;
        so.cpm = "15";
        return so;
    }

    /**
     * The tiers keep the order they are passed in; Arrays.asList gives a fixed-size list backed by
     * the varargs array.
     */
    private static AdSetting.Data.As slot(String slotId, AdSetting.Data.As.Wf.So... tiers) {
        AdSetting.Data.As as = new AdSetting.Data.As();
        as.id = slotId;
        as.wf = new AdSetting.Data.As.Wf();
        as.wf.so = Arrays.asList(tiers);
        return as;
    }

    /** Runs the app's looper until the condition holds; the feed waterfall works on a thread of its own. */
    private static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Runs at most 300 rounds of idling the main looper and sleeping 10 ms, so it waits
        // roughly 3 s or more. If the condition never holds, it returns without failing, which is
        // why callers check the condition again afterwards.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private void printReports() {
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("UAD_REPORT");
        for (; reportsShown < reports.size(); reportsShown++) {
            System.out.println("  report: " + reports.get(reportsShown).msg);
        }
    }

    @Test
    public void run() throws Exception {
        // Only create() runs here; start, resume and visible come after both SDKs are initialised.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        final Activity activity = controller.get();

        // The exchange's answer: a feed slot (gdt without a unit, then tt) and a splash slot.
        AdSetting setting = new AdSetting();
        setting.data = new AdSetting.Data();
        setting.data.as = Arrays.asList(
                slot("draw_feed", tier("gdt", "", 1), tier("tt", "945001", 2)),
                slot("splash", tier("ks", "", 1), tier("gdt", "8001", 2)));
        // AdTool keeps this setting, and the waterfalls are read back from it below through
        // getAdxManager().getWaterfall.
        AdTool.getAdTool().init(activity, setting);
        Map<String, String> appIds = new HashMap<>();
        appIds.put("tt", "5001");
        appIds.put("gdt", "1101");
        appIds.put("ks", "9001");
        // AdUnionTool.init registers activity lifecycle callbacks on the application, so moving
        // the activity to resumed only after this call lets those callbacks see it.
        AdUnionTool.getAdTool().init(activity, appIds);
        controller.start().resume().visible();

        System.out.println("== feed slot draw_feed: gdt (no unit), then tt");
        // The waterfall is copied, so the loader works on its own mutable list rather than on the
        // manager's.
        List<AdSetting.Data.As.Wf.So> feedTiers = new ArrayList<>(AdTool.getAdTool().getAdxManager().getWaterfall("draw_feed"));
        new FeedWaterfallLoader(new UnionAdSlot("draw_feed"), feedTiers, new UnionFeedAd.UnionFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                System.out.println("  feed onError " + code + " " + message);
            }

            @Override
            public void onFeedAdLoad(List<UnionDrawVideoAd> ads) {
                System.out.println("  feed onFeedAdLoad: " + ads.size() + " ad(s)");
                feedAds.addAll(ads);
            }
        }).loadAd("");
        waitUntil(() -> !feedAds.isEmpty());
        // If no ad arrived within waitUntil's rounds, the run ends here, before anything is
        // rendered or clicked.
        if (feedAds.isEmpty()) {
            return;
        }
        // Only the first ad of the batch is rendered and clicked.
        UnionDrawVideoAd ad = feedAds.get(0);
        System.out.println("  ad from " + ad.source() + ": \"" + ad.getTitle() + "\", cpm " + ad.getCpm()
                + ", wf sort " + ad.getWfSort() + ", " + ad.getVideoDuration() + " s");

        System.out.println("== show the draw ad");
        // Both listeners are set before render() is called, so no callback that the render
        // triggers can be missed.
        ad.setVideoListener(new UnionDrawVideoAd.VideoListener() {
            @Override
            public void onVideoLoad() {
                System.out.println("  onVideoLoad");
            }

            @Override
            public void onVideoAdStartPlay() {
                System.out.println("  onVideoAdStartPlay");
            }

            @Override
            public void onVideoAdPaused() {
                System.out.println("  onVideoAdPaused");
            }

            @Override
            public void onVideoAdContinuePlay() {
                System.out.println("  onVideoAdContinuePlay");
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                System.out.println("  onProgressUpdate " + current + "/" + duration);
            }

            @Override
            public void onVideoAdComplete() {
                System.out.println("  onVideoAdComplete");
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                System.out.println("  onVideoError " + errorCode + "," + extraCode);
            }
        });
        ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                System.out.println("  onRenderSuccess " + view.getClass().getSimpleName());
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                System.out.println("  onRenderFail " + code + " " + message);
            }

            @Override
            public void onAdShow(View view, int type) {
                System.out.println("  onAdShow");
            }

            @Override
            public void onAdClick(View view, int type) {
                System.out.println("  onAdClick");
            }
        });
        ad.render();
        // Runs the tasks posted to the main looper, so that work queued there by the render
        // happens before the reports are read.
        ShadowLooper.idleMainLooper();
        printReports();
        System.out.println("== the user taps the ad's action");
        // Simulates the tap by finding the action button by its id inside the ad's draw view and
        // clicking it; the reports printed next are the ones logged since the render.
        ad.getDrawView().findViewById(R.id.btn_video_ad_action).performClick();
        printReports();

        System.out.println("== splash slot: ks (no unit), then gdt");
        // Copied like the feed tiers; the listener later compares this copy's size with the
        // manager's list, which the copy leaves unchanged.
        final List<AdSetting.Data.As.Wf.So> splashTiers = new ArrayList<>(AdTool.getAdTool().getAdxManager().getWaterfall("splash"));
        // Taken before loading starts, so tierCount minus the copy's later size counts the tiers
        // that have been taken from the copy.
        final int tierCount = splashTiers.size();
        // 3000 is the timeout handed to the splash loader.
        new SplashWaterfallLoader(new UnionAdSlot("splash"), splashTiers, new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onError(int code, String message) {
                System.out.println("  splash onError " + code + " " + message);
            }

            @Override
            public void onSplashAdLoad(View view) {
                // the tier that filled is the last one taken from the list
                String platform = AdTool.getAdTool().getAdxManager().getWaterfall("splash")
                        .get(tierCount - splashTiers.size() - 1).getId();
                // With two tiers, if both have been taken, the copy is empty and the index is 2 -
                // 0 - 1 = 1, which is the gdt tier.
                System.out.println("  splash filled by " + platform + ": " + view.getClass().getSimpleName());
                splashView = view;
            }
        }, 3000).loadAd("");
        // The run ends after this wait, whether or not a splash view arrived.
        waitUntil(() -> splashView != null);
    }
}
