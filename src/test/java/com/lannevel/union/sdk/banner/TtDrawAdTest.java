/*
 * Runs the tt draw video ad in its feed and express forms. Feed ads are drawn into the SDK's own
 * layout for each scene, with a countdown, a delayed info bar, a download confirm dialog and a
 * timed detail-card animation, while express ads use the platform's view as is. Tests fire the tt
 * video and download listeners by hand and compare the Recorder's calls and the reports. The main
 * looper, or a paused choreographer, is stepped to run posted renders and animations.
 */
package com.lannevel.union.sdk.banner;

import static com.lannevel.union.sdk.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TtDrawAdTest {
    private final Recorder app = new Recorder();
    private Activity activity;

    @Before
    public void setUp() {
        // One tt tier with unit 901 and cpm 12; the cpm shows up in the first report.
        activity = start(slot("draw", tier("tt", "901", 1, 0, "12", 0)));
    }

    /**
     * Attaches all three listeners, then runs the main looper so that the posted render reaches
     * the Recorder, and returns the view it got.
     */
    private View render(UnionDrawVideoAd ad) {
        ad.setVideoListener(app);
        ad.setCustomItemClickListener(app);
        ad.setInteractionListener(app);
        ShadowLooper.idleMainLooper();
        return app.view;
    }

    @Test
    public void scene1CountsDownAndReportsExposureAndClicks() throws Exception {
        UnionDrawVideoAd ad = loadFeed("tt", drawSlot(1));
        TTDrawFeedAd ttAd = field(ad, "ttFeedAd");
        View view = render(ad);

        assertEquals("901 广告 1", text(view, R.id.ad_title));
        assertEquals("查看详情", text(view, R.id.ad_action));
        assertEquals("看完视频即可领取奖励", text(view, R.id.tv_ad_desc));
        // The platform's own ad view is placed as the first child of video_layout, inside the SDK
        // layout.
        assertSame(ttAd.getAdView(), ((ViewGroup) view.findViewById(R.id.video_layout)).getChildAt(0));
        ttAd.videoAdListener.onVideoAdStartPlay(ttAd);
        ShadowLooper.idleMainLooper();
        assertEquals("15s", text(view, R.id.ad_video_time));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("14s", text(view, R.id.ad_video_time));

        // show() produces the show and exposure reports and the action tap produces the click.
        // Each of the two pauses then adds a play_duration.
        show(activity, view);
        view.findViewById(R.id.layout_action).performClick();
        ttAd.videoAdListener.onVideoAdPaused(ttAd);
        ttAd.videoAdListener.onVideoAdContinuePlay(ttAd);
        ttAd.videoAdListener.onVideoAdPaused(ttAd);
        assertEquals(List.of("render", "start", "show", "click", "pause", "resume", "pause"), app.calls);
        assertEquals(List.of("show", "exposure", "click", "play_duration", "play_duration"), reportNames());
        assertTrue(reportedDuration(4) < 20000);
        assertTrue(reports().get(0).contains("cpm=12") && reports().get(0).contains("wfSort=2"));
    }

    @Test
    public void scene3ShowsTheInfoBar3500MillisecondsAfterExposure() throws Exception {
        View view = render(loadFeed("tt", drawSlot(3)));
        View info = view.findViewById(R.id.rl_ad_info);
        assertEquals(View.GONE, info.getVisibility());
        assertEquals("901 广告 1", text(view, R.id.tv_ad_desc));

        show(activity, view);
        // The info bar appears exactly 3500 ms after the view is shown: it is still hidden at 3400
        // ms and visible 100 ms later.
        ShadowLooper.idleMainLooper(3400, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, info.getVisibility());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, info.getVisibility());
    }

    @Test
    public void downloadAdTitleTapAsksBeforeDownloading() throws Exception {
        // Interaction type 4 is set before render, so the action already reads 立即下载 and a title
        // tap asks before downloading.
        UnionDrawVideoAd ad = loadFeed("tt", drawSlot(2));
        ((TTDrawFeedAd) field(ad, "ttFeedAd")).interactionType = 4;
        View view = render(ad);
        assertEquals("立即下载", text(view, R.id.ad_action));

        view.findViewById(R.id.layout_title).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button brings click and download calls and one click report. The second tap
        // is answered with the negative button, which gives only cancel and no report.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        view.findViewById(R.id.layout_title).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("render", "titleClick 4", "click", "download", "titleClick 4", "cancel"), app.calls);
        assertEquals(List.of("click"), reportNames());
    }

    @Test
    public void scene0PlaysTheDetailCardSequence() throws Exception {
        // With button text 查看详情, both action labels get a trailing " >".
        UnionDrawVideoAd ad = loadFeed("tt", drawSlot(0));
        ((TTDrawFeedAd) field(ad, "ttFeedAd")).buttonText = "查看详情";
        View view = render(ad);
        DrawVideoAdViewHolder holder = ((UnionDrawVideoAdImpl) ad).drawHolder;
        assertEquals("901 广告 1", text(view, R.id.user_nick_name));
        assertEquals("901 广告描述 1 ad", text(view, R.id.tv_desc));
        Spanned desc = (Spanned) holder.tv_desc.getText();
        // The last two characters of the description, "ad", are covered by exactly one ImageSpan.
        ImageSpan[] logo = desc.getSpans(desc.length() - 2, desc.length(), ImageSpan.class);
        assertEquals(1, logo.length);
        assertEquals("查看详情 >", text(view, R.id.btn_video_ad_action));
        assertEquals("查看详情 >", text(view, R.id.tv_video_ad_action));

        // frames follow the clock, so the sequence can be watched step by step
        ShadowChoreographer.setPaused(true);
        show(activity, view);
        // render() starts the sequence. In cumulative frame time, the button shows at 3000 ms and
        // is selected at 5000 ms. At 9000 ms the details have slid to -1000 and the card has taken
        // their place at 0.
        ad.render();
        assertEquals(View.GONE, holder.btn_video_ad_action.getVisibility());
        frames(3000);
        assertEquals(View.VISIBLE, holder.btn_video_ad_action.getVisibility());
        assertFalse(holder.btn_video_ad_action.isSelected());
        frames(2000);
        assertTrue(holder.btn_video_ad_action.isSelected());
        assertEquals(View.GONE, holder.rl_ad_detail_card.getVisibility());
        frames(4000);
        assertEquals(-1000f, holder.ll_ad_detail.getTranslationX(), 0);
        assertEquals(View.VISIBLE, holder.rl_ad_detail_card.getVisibility());
        assertEquals(0f, holder.rl_ad_detail_card.getTranslationX(), 0);

        // Closing reverses the swap within 1000 ms of frames.
        holder.iv_close.performClick();
        frames(1000);
        assertEquals(-1000f, holder.rl_ad_detail_card.getTranslationX(), 0);
        assertEquals(0f, holder.ll_ad_detail.getTranslationX(), 0);
    }

    @Test
    public void expressAdRendersThroughTheSdk() throws Exception {
        UnionAdSlot slot = drawSlot(0);
        // Slot type 1 loads the express form, which is kept in ttExpressAd instead of ttFeedAd.
        slot.setSlotType(1);
        UnionDrawVideoAd ad = loadFeed("tt", slot);
        TTNativeExpressAd ttAd = field(ad, "ttExpressAd");
        ad.setVideoListener(app);
        ad.setInteractionListener(app);
        // The express view reaches the listener only after a looper pass, not when the listener is
        // attached.
        assertTrue(app.calls.isEmpty());
        ShadowLooper.idleMainLooper();
        assertSame(ttAd.getExpressAdView(), app.view);

        show(activity, app.view);
        app.view.performClick();
        ttAd.videoAdListener.onVideoAdStartPlay();
        // The 20 ms sleep between start and the first pause lets that first play_duration be
        // checked as at least 20.
        Thread.sleep(20);
        ttAd.videoAdListener.onVideoAdPaused();
        ttAd.videoAdListener.onVideoAdContinuePlay();
        ttAd.videoAdListener.onVideoAdPaused();
        ttAd.videoAdListener.onVideoAdComplete();
        ttAd.videoAdListener.onVideoError(3, 7);
        assertEquals(List.of("render", "show", "click", "start", "pause", "resume", "pause", "complete", "videoError 3,7"), app.calls);
        assertEquals(List.of("show", "exposure", "click", "play_duration", "play_duration", "video_complete", "error"), reportNames());
        assertTrue(reportedDuration(3) >= 20);
        // the second pause counts from the resume
        assertTrue(reportedDuration(4) < 20000);
        // Both codes of onVideoError appear in the listener call and in the report message, under
        // code 60009.
        assertTrue(reports().get(6).contains("code=60009") && reports().get(6).contains("message=3:7"));
    }

    @Test
    public void downloadsAreReportedOnceAndKeptUnderTheAdKey() throws Exception {
        UnionAdSlot express = drawSlot(0);
        express.setSlotType(1);
        // Covers a feed ad at scene 0, a feed ad at scene 2 and an express ad. The tt ad is taken
        // from whichever field is set, and interactionType and downloadListener are reached by
        // reflection because the feed and express classes are separate types.
        UnionDrawVideoAd[] ads = {loadFeed("tt", drawSlot(0)), loadFeed("tt", drawSlot(2)), loadFeed("tt", express)};
        for (UnionDrawVideoAd ad : ads) {
            // Clearing the log first makes entry 0 of UAD_DOWNLOAD belong to this ad.
            ShadowLog.clear();
            Object ttAd = field(ad, "ttExpressAd") != null ? field(ad, "ttExpressAd") : field(ad, "ttFeedAd");
            ttAd.getClass().getField("interactionType").setInt(ttAd, 4);
            ad.setInteractionListener(new Recorder());
            TTAppDownloadListener download = (TTAppDownloadListener) ttAd.getClass().getField("downloadListener").get(ttAd);
            // Two progress callbacks and two finish callbacks must yield just one download_start
            // and one download_finish.
            download.onDownloadActive(100, 10, "app.apk", "应用");
            download.onDownloadActive(100, 50, "app.apk", "应用");
            download.onDownloadFinished(100, "app.apk", "应用");
            download.onDownloadFinished(100, "app.apk", "应用");
            assertEquals(List.of("download_start", "download_finish"), reportNames());
            // The kept record carries this ad's key.
            String kept = ShadowLog.getLogsForTag("UAD_DOWNLOAD").get(0).msg;
            assertTrue(kept.contains("key=" + ad.getAdInfo().key));
        }
    }
}
