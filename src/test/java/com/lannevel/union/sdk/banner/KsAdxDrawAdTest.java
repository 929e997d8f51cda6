/*
 * Checks the ks and adx (ssp) branches of the draw video ad. The ks ad hands over its platform
 * view at once, sized to the screen in dp, and maps its interaction callbacks to listener calls
 * and reports. The adx ad renders only on a later looper pass, with sizes in pixels, and starts
 * playing only after render() and a further pass.
 */
package com.lannevel.union.sdk.banner;

import static com.lannevel.union.sdk.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KsAdxDrawAdTest {
    private final Recorder app = new Recorder();

    @Test
    public void ksAdRendersAtScreenSizeAndReportsItsCallbacks() throws Exception {
        Activity activity = start(slot("draw", tier("ks", "701", 1, 0, "5", 0)));
        UnionDrawVideoAd ad = loadFeed("ks", drawSlot(2));
        KsDrawAd ksAd = field(ad, "ksAd");
        ad.setVideoListener(app);
        ad.setInteractionListener(app);
        assertSame(ksAd.getDrawView(activity), app.view);
        // The expected width and height are the screen's pixels divided by density, so the ks view
        // is sized in dp.
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / density, app.width, 0.01);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels / density, app.height, 0.01);

        show(activity, app.view);
        app.view.performClick();
        ksAd.interactionListener.onVideoPlayStart();
        ksAd.interactionListener.onVideoPlayPause();
        ksAd.interactionListener.onVideoPlayResume();
        ksAd.interactionListener.onVideoPlayPause();
        ksAd.interactionListener.onVideoPlayEnd();
        // The error callback carries no code; the listener and the report both get 403 for code
        // and message.
        ksAd.interactionListener.onVideoPlayError();
        assertEquals(List.of("render", "show", "click", "start", "pause", "resume", "pause", "complete", "videoError 403,403"), app.calls);
        assertEquals(List.of("show", "exposure", "click", "play_duration", "play_duration", "video_complete", "error"), reportNames());
        // Index 4 is the second play_duration, which runs from the resume to the second pause.
        assertTrue(reportedDuration(4) < 20000);
        assertTrue(reports().get(6).contains("message=403:403") && reports().get(6).contains("source=ks"));
    }

    @Test
    public void adxAdRendersWithItsOwnSizeAndRenderStartsTheVideo() throws Exception {
        Activity activity = start(slot("draw", tier("ssp", "601", 1, 0, "5", 0)));
        UnionDrawVideoAd ad = loadFeed("ssp", drawSlot(0));
        LiquidDrawVideoAd adxAd = field(ad, "adxAd");
        ad.setInteractionListener(app);
        // Nothing is rendered yet when the listener is attached; the render call arrives once the
        // main looper runs.
        assertTrue(app.calls.isEmpty());
        ShadowLooper.idleMainLooper();
        assertSame(adxAd.getView(), app.view);
        // Unlike ks, sizes here are in pixels. Width must differ from height, so a swapped pair
        // would fail.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, app.width, 0);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, app.height, 0);
        assertNotEquals(app.width, app.height, 0);

        // render() posts the play, so playing stays false until the looper runs.
        ad.render();
        assertFalse(adxAd.playing);
        ShadowLooper.idleMainLooper();
        assertTrue(adxAd.playing);
    }
}
