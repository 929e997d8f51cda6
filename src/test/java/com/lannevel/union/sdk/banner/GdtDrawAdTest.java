/*
 * Drives a gdt draw video ad through the union SDK under Robolectric and checks the views it
 * fills, the app listener calls it makes and the reports it sends. Each test loads an ad for one
 * scene and reaches into its gdtAd field to set app-ad data or to fire the platform's media and
 * event listeners by hand. It then compares the Recorder's calls and reportNames() with the
 * expected order. The main looper is idled or advanced to run posted work and to move the
 * countdown clock.
 */
package com.lannevel.union.sdk.banner;

import static com.lannevel.union.sdk.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GdtDrawAdTest {
    private final Recorder app = new Recorder();
    private Activity activity;

    @Before
    public void setUp() {
        // Each test starts from an activity whose draw slot has one gdt tier; as the waterfall
        // tests read them back, the arguments are platform, unit id, waterfall sort, valid time,
        // cpm and slot type.
        activity = start(slot("draw", tier("gdt", "801", 1, 0, "9", 0)));
    }

    private NativeUnifiedADData gdtAd;

    /**
     * Loads a draw ad for the scene and keeps its gdtAd so tests can drive it. appAd is set before
     * any listener is attached, because the rendered view is in app.view right after the
     * interaction listener is set and must already reflect it.
     */
    private View render(int scene, boolean appAd) throws Exception {
        UnionDrawVideoAd ad = loadFeed("gdt", drawSlot(scene));
        gdtAd = field(ad, "gdtAd");
        gdtAd.appAd = appAd;
        ad.setVideoListener(app);
        ad.setCustomItemClickListener(app);
        ad.setInteractionListener(app);
        return app.view;
    }

    @Test
    public void scene1VideoCallbacksCountDownAndReport() throws Exception {
        View view = render(1, false);
        assertEquals("看完视频即可领取奖励", text(view, R.id.tv_ad_desc));
        assertEquals("901 广告 1", text(view, R.id.ad_title));
        assertEquals("查看详情", text(view, R.id.ad_action));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_video_time).getVisibility());

        // A 15000 ms video starts the countdown at 15s, and two seconds of looper time bring it to
        // 13s.
        gdtAd.mediaListener.onVideoLoaded(15000);
        gdtAd.mediaListener.onVideoStart();
        ShadowLooper.idleMainLooper();
        assertEquals("15s", text(view, R.id.ad_video_time));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("13s", text(view, R.id.ad_video_time));
        // While paused the countdown stops, so five seconds of looper time leave it at 13s.
        gdtAd.mediaListener.onVideoPause();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("13s", text(view, R.id.ad_video_time));
        // each tick, the first one too, takes a second off what is left
        gdtAd.mediaListener.onVideoResume();
        ShadowLooper.idleMainLooper();
        assertEquals("12s", text(view, R.id.ad_video_time));
        gdtAd.mediaListener.onVideoPause();
        // Completion sets the timer to 0s although 12 seconds were still left.
        gdtAd.mediaListener.onVideoCompleted();
        assertEquals("0s", text(view, R.id.ad_video_time));
        gdtAd.mediaListener.onVideoError(new AdError(5003, "视频错误"));

        // The view is never shown here, so no show or exposure reports appear. Each pause adds a
        // play_duration report. The error becomes an error report with code 60009, a message of
        // the form code:message and source gdt, while the listener gets the platform code twice.
        assertEquals(List.of("render", "videoLoad", "start", "pause", "resume", "pause", "complete", "videoError 5003,5003"), app.calls);
        assertEquals(List.of("play_duration", "play_duration", "video_complete", "error"), reportNames());
        // Only an upper bound is checked for the second play_duration, which runs from the resume
        // to the second pause.
        assertTrue(reportedDuration(1) < 20000);
        assertTrue(reports().get(3).contains("code=60009") && reports().get(3).contains("message=5003:视频错误"));
        assertTrue(reports().get(3).contains("source=gdt"));
    }

    @Test
    public void scene0FillsTheDetailCardAndScene3HidesTheInfoBarUntilExposure() throws Exception {
        // For an app ad, scene 0 shows the detail card and hides the info bar. The card takes the
        // app name from the app info and the title as description, and the action reads 立即下载.
        UnionDrawVideoAd ad = loadFeed("gdt", drawSlot(0));
        gdtAd = field(ad, "gdtAd");
        gdtAd.appAd = true;
        gdtAd.appMiitInfo = new NativeUnifiedADAppMiitInfo("应用宝");
        ad.setInteractionListener(app);
        View card = app.view.findViewById(R.id.rl_ad_detail_card);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.GONE, app.view.findViewById(R.id.rl_ad_info).getVisibility());
        assertEquals("应用宝", text(app.view, R.id.tv_app_name));
        assertEquals("901 广告 1", text(app.view, R.id.tv_app_desc));
        assertEquals("立即下载", text(app.view, R.id.tv_video_ad_action));
        // Clicking the action gives one click call and one click report; the close button then
        // hides the card.
        app.view.findViewById(R.id.tv_video_ad_action).performClick();
        app.view.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, card.getVisibility());

        // The scene 3 ad keeps its info bar hidden until its view is shown and 3500 ms pass. Its
        // show and exposure reports follow the scene 0 click, while app.calls holds only the scene
        // 0 ad's calls.
        Recorder scene3 = new Recorder();
        UnionDrawVideoAd ad3 = loadFeed("gdt", drawSlot(3));
        ad3.setInteractionListener(scene3);
        View info = scene3.view.findViewById(R.id.rl_ad_info);
        assertEquals(View.GONE, info.getVisibility());
        assertEquals("901 广告 1", text(scene3.view, R.id.tv_ad_desc));
        show(activity, scene3.view);
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(List.of("render", "click"), app.calls);
        assertEquals(List.of("click", "show", "exposure"), reportNames());
    }

    @Test
    public void statusChangesRelabelTheActions() throws Exception {
        View view = render(1, true);
        gdtAd.progress = 42;
        // Each status is set and the event listener fired. Status 4 shows the progress of 42 set
        // above, and status 2 falls back to 查看详情.
        int[] statuses = {0, 1, 4, 8, 16, 32, 2};
        String[] labels = {"立即下载", "立即打开", "下载42%", "安装", "下载失败，重新下载", "立即下载", "查看详情"};
        for (int i = 0; i < statuses.length; i++) {
            gdtAd.appStatus = statuses[i];
            gdtAd.eventListener.onADStatusChanged();
            assertEquals(labels[i], text(view, R.id.ad_action));
        }
        // For an ad that is not an app ad the status is not used, and the label stays 查看详情.
        gdtAd.appAd = false;
        gdtAd.appStatus = 1;
        gdtAd.eventListener.onADStatusChanged();
        assertEquals("查看详情", text(view, R.id.ad_action));
    }

    @Test
    public void appAdTitleTapAsksBeforeDownloading() throws Exception {
        View view = render(2, true);
        // On an app ad a title tap opens a confirm dialog. Only the positive button brings the
        // click and download calls, and just one click report is sent.
        view.findViewById(R.id.layout_title).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("render", "titleClick 2", "click", "download"), app.calls);
        assertEquals(List.of("click"), reportNames());
    }
}
