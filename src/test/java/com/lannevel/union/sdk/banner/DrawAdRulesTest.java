/*
 * Checks the draw-ad rules through the platform loaders: how long an ad stays valid, which figures
 * come from the slot and which from the SDK ad, how destroy, release and resume reach the SDK
 * objects, and how showing an ad makes AdPreloadManager fetch the slot's next ad and hand it out
 * once. The tests fake an ad's age by rewriting its private createdTime field.
 */
package com.lannevel.union.sdk.banner;

import static com.lannevel.union.sdk.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DrawAdRulesTest {

    /**
     * Back-dates createdTime so the ad is millis old. The field is looked up on
     * UnionDrawVideoAdImpl, so the ad must be an instance of that class.
     */
    private static void age(UnionDrawVideoAd ad, long millis) throws Exception {
        Field created = UnionDrawVideoAdImpl.class.getDeclaredField("createdTime");
        created.setAccessible(true);
        created.setLong(ad, System.currentTimeMillis() - millis);
    }

    @Test
    public void validityIsTheTierValidTimeElseTwentyMinutes() throws Exception {
        start(slot("draw"));
        UnionAdSlot slot = drawSlot(1);
        // With a 60 s tier time the ad is valid at 59 s and invalid at exactly 60 s, so the limit
        // is exclusive.
        slot.setValid_time(60_000);
        UnionDrawVideoAd ad = loadFeed("tt", slot);
        age(ad, 59_000);
        assertTrue(ad.isValid());
        age(ad, 60_000);
        assertFalse(ad.isValid());

        // Without a valid time the limit is twenty minutes: the ad is valid at 1,199,000 ms and
        // invalid at 1,200,000 ms.
        UnionDrawVideoAd lasting = loadFeed("tt", drawSlot(1));
        age(lasting, 20 * 60_000 - 1000);
        assertTrue(lasting.isValid());
        age(lasting, 20 * 60_000);
        assertFalse(lasting.isValid());
        // The cache time is the age in whole seconds, truncated: 125,400 ms reads as "125".
        age(lasting, 125_400);
        assertEquals("125", lasting.getCacheTime());
    }

    @Test
    public void figuresComeFromTheTierAndTheSdkAd() throws Exception {
        start(slot("draw"));
        UnionDrawVideoAd tt = loadFeed("tt", drawSlot(1));
        assertEquals(15.0, tt.getVideoDuration(), 0);
        assertEquals("12", tt.getCpm());
        assertEquals("2", tt.getWfSort());
        assertEquals(tt.getAdInfo().unionAdId, tt.getId());
        assertEquals("901 广告 1", tt.getTitle());
        assertEquals("tt", tt.source());

        UnionDrawVideoAd adx = loadFeed("ssp", drawSlot(1));
        ((LiquidDrawVideoAd) field(adx, "adxAd")).duration = 20;
        assertEquals(20.0, adx.getVideoDuration(), 0);
        assertEquals("901-1", adx.getId());
        // getSource gives "adx", while source() keeps the platform tag "ssp" that the loader was
        // given.
        assertEquals("adx", adx.getSource());
        assertEquals("ssp", adx.source());
    }

    @Test
    public void releaseStopsTheCountdownAndDestroyAndResumeReachTheSdk() throws Exception {
        start(slot("draw"));
        Recorder app = new Recorder();
        UnionDrawVideoAd ad = loadFeed("tt", drawSlot(1));
        TTDrawFeedAd ttAd = field(ad, "ttFeedAd");
        ad.setVideoListener(app);
        ad.setInteractionListener(app);
        ttAd.videoAdListener.onVideoAdStartPlay(ttAd);
        ShadowLooper.idleMainLooper();
        ad.destroy();
        assertTrue(ttAd.destroyed);
        ad.release();
        // After release, three seconds of looper time leave the countdown at 15s, and the later
        // complete callback is not forwarded, so calls stop at render and start.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("15s", text(app.view, R.id.ad_video_time));
        ttAd.videoAdListener.onVideoAdComplete(ttAd);
        assertEquals(List.of("render", "start"), app.calls);

        UnionDrawVideoAd gdt = loadFeed("gdt", drawSlot(1));
        NativeUnifiedADData gdtAd = field(gdt, "gdtAd");
        gdt.resume();
        gdt.destroy();
        assertTrue(gdtAd.resumed && gdtAd.destroyed);
    }

    @Test
    public void exposureLoadsTheSlotsNextAdToBeTakenOnce() throws Exception {
        Activity activity = start(slot("draw", tier("gdt", "", 1, 0, "8", 0), tier("tt", "902", 2, 60_000, "7", 0)));
        Map<String, UnionDrawVideoAd> preloaded = field(AdPreloadManager.getInstance(), "drawAds");
        // The singleton outlives each test, so its map is cleared before the test runs.
        preloaded.clear();
        assertNull(AdPreloadManager.getInstance().getDrawAd("draw"));
        Recorder app = new Recorder();
        UnionDrawVideoAd ad = loadFeed("tt", drawSlot(2));
        ad.setInteractionListener(app);
        // Attaching the rendered view is what triggers the preload here; the test waits for the
        // map to fill.
        show(activity, app.view);
        waitFor(() -> !preloaded.isEmpty());

        UnionDrawVideoAd next = AdPreloadManager.getInstance().getDrawAd("draw");
        assertEquals("902 广告 1", next.getTitle());
        assertEquals("7", next.getCpm());
        // Null because the first getDrawAd removed the entry.
        assertNull(AdPreloadManager.getInstance().getDrawAd("draw"));

        next.setInteractionListener(new Recorder());
        show(activity, next.getDrawView());
        waitFor(() -> !preloaded.isEmpty());
        // Ageing the newly preloaded ad to its tier's 60 s makes it invalid, so getDrawAd discards
        // it and returns null.
        age(preloaded.get("draw"), 60_000);
        assertNull(AdPreloadManager.getInstance().getDrawAd("draw"));
    }
}
