/*
 * Checks the waterfall loaders for feed, splash, feed-fill and interaction ads against tiers set
 * up with start(). A loader gets a slot and a copy of its tier list, and removes tiers from that
 * list as it tries them. A tier with an empty unit id fails and the next one is tried, until one
 * fills or the list runs out and the listener gets one error. loadAdWithUnit picks a tier by a
 * __sdk__ unit, and the fill loaders take a platform argument that steers which platform they
 * load.
 */
package com.lannevel.union.sdk.waterfall;

import static com.lannevel.union.sdk.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.platform.AdDownloadTracker;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WaterfallTest {

    /**
     * Copies the manager's tier list, because the loaders remove tiers from the list they are
     * given; a fresh copy per load lets each load start from the full list.
     */
    private static List<AdSetting.Data.As.Wf.So> tiers(String slotId) {
        return new ArrayList<>(AdTool.getAdTool().getAdxManager().getWaterfall(slotId));
    }

    private static UnionAdSlot slotOfType(String slotId, int slotType) {
        UnionAdSlot slot = new UnionAdSlot(slotId);
        slot.setSlotType(slotType);
        return slot;
    }

    /**
     * Follows first children down to the first TextView and returns its text. A view that is
     * neither a TextView nor a ViewGroup ends in a ClassCastException.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        return texts(((ViewGroup) view).getChildAt(0));
    }

    /**
     * Loads through a feed waterfall of the given slot type and waits until the Recorder holds an
     * ad, then returns the first one.
     */
    private static UnionDrawVideoAd feed(String slotId, int slotType) throws Exception {
        Recorder app = new Recorder();
        new FeedWaterfallLoader(slotOfType(slotId, slotType), tiers(slotId), app).loadAd("");
        waitFor(() -> !app.ads.isEmpty());
        return app.ads.get(0);
    }

    @Test
    public void feedWaterfallFillsFromTheFirstTierThatLoads() throws Exception {
        // The feed slot's gdt tier has no unit id and fails, so the ad comes from the tt tier with
        // sort 2, cpm 30 and valid time 60000, as the assertions read back.
        start(slot("feed", tier("gdt", "", 1, 0, "9", 0), tier("tt", "901", 2, 60_000, "30", 0)),
                slot("gdt", tier("gdt", "801", 1, 0, "1", 0)), slot("tt", tier("tt", "901", 1, 0, "1", 0)),
                slot("ks", tier("ks", "701", 1, 0, "1", 0)), slot("ssp", tier("ssp", "601", 1, 0, "1", 0)),
                slot("noah", tier("noah", "501", 1, 0, "1", 0)));
        UnionDrawVideoAd ad = feed("feed", 0);
        assertEquals("tt", ad.source());
        assertEquals("2", ad.getWfSort());
        assertEquals("30", ad.getCpm());
        assertEquals(60_000, ad.getAdInfo().validTime);
        assertNotNull(field(ad, "ttFeedAd"));
        // Slot type 1 makes the tt tier load its express form.
        assertNotNull(field(feed("feed", 1), "ttExpressAd"));
        // Each single-tier slot fills from its own platform.
        for (String platform : new String[]{"gdt", "tt", "ks", "ssp", "noah"}) {
            assertEquals(platform, feed(platform, 0).source());
        }
    }

    @Test
    public void feedWaterfallErrsOnceWhenEveryTierFailsAndSkipsUnknownPlatforms() throws Exception {
        start(slot("feed", tier("gdt", "", 1, 0, "9", 0), tier("tt", "", 2, 0, "8", 0), tier("ks", "", 3, 0, "7", 0)),
                slot("odd", tier("xyz", "1", 1, 0, "9", 0), tier("tt", "901", 2, 0, "8", 0)));
        Recorder app = new Recorder();
        new FeedWaterfallLoader(new UnionAdSlot("feed"), tiers("feed"), app).loadAd("");
        // The extra sleep and looper pass give a second error time to arrive; the list must still
        // hold only one.
        waitFor(() -> !app.calls.isEmpty());
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("error 40003"), app.calls);

        Recorder odd = new Recorder();
        List<AdSetting.Data.As.Wf.So> oddTiers = tiers("odd");
        FeedWaterfallLoader loader = new FeedWaterfallLoader(new UnionAdSlot("odd"), oddTiers, odd);
        // The unknown platform xyz is dropped from the list, and this load ends with neither an ad
        // nor an error. A second loadAd then fills from the remaining tt tier.
        loader.loadAd("");
        waitFor(() -> oddTiers.size() == 1);
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        assertTrue(odd.ads.isEmpty() && odd.calls.isEmpty());
        loader.loadAd("");
        waitFor(() -> !odd.ads.isEmpty());
    }

    @Test
    public void fillsByUnitUseTheUnitThatTheExchangeGives() throws Exception {
        start(slot("feed", tier("gdt", "801", 1, 0, "9", 0), tier("ssp", "601", 2, 0, "8", 0), tier("tt", "901", 3, 0, "7", 0)));
        // Each __sdk__ unit picks that platform's tier wherever it sits, as the titles built from
        // the tier's unit id show.
        String[][] fills = {{"__sdk__gdt", "gdt", "801 广告 1"}, {"__sdk__ssp", "ssp", "601 广告 1"}, {"__sdk__tt", "tt", "901 广告 1"}};
        for (String[] fill : fills) {
            Recorder app = new Recorder();
            new FeedWaterfallLoader(new UnionAdSlot("feed"), tiers("feed"), app).loadAdWithUnit(fill[0], "");
            waitFor(() -> !app.ads.isEmpty());
            assertEquals(fill[1], app.ads.get(0).source());
            assertEquals(fill[2], app.ads.get(0).getTitle());
        }
    }

    @Test
    public void splashWaterfallRunsOnTheMainLooperUntilATierFills() throws Exception {
        start(slot("splash", tier("gdt", "", 1, 0, "9", 0), tier("tt", "", 2, 0, "9", 0), tier("ks", "", 3, 0, "9", 0),
                        tier("noah", "", 4, 0, "9", 0), tier("ssp", "", 5, 0, "9", 0), tier("smb", "", 6, 0, "9", 0)),
                slot("units", tier("gdt", "801", 1, 0, "9", 0), tier("ks", "701", 2, 0, "9", 0), tier("tt", "901", 3, 0, "9", 0)));
        Recorder failing = new Recorder();
        // With every unit id empty, a single idling of the looper is enough for all six tiers to
        // fail and the listener to get error 10001.
        new SplashWaterfallLoader(new UnionAdSlot("splash"), tiers("splash"), failing, 3000).loadAd("");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("error 10001"), failing.calls);

        String[] platforms = {"gdt", "tt", "ks", "noah", "ssp", "smb"};
        // Each round gives a unit id only to tier i, so the tiers before it fail and it fills.
        // loadAd removes the first tier at once, leaving 5, and the view arrives only once the
        // looper runs.
        for (int i = 0; i < platforms.length; i++) {
            List<AdSetting.Data.As.Wf.So> tiers = tiers("splash");
            tiers.set(i, tier(platforms[i], "50" + i, i + 1, 0, "9", 0));
            Recorder app = new Recorder();
            new SplashWaterfallLoader(new UnionAdSlot("splash"), tiers, app, 3000).loadAd("");
            assertEquals(5, tiers.size());
            assertNull(app.view);
            ShadowLooper.idleMainLooper();
            // The trailing space in the prefix keeps a longer id that starts with 50i from
            // passing.
            assertTrue(platforms[i], texts(app.view).startsWith("50" + i + " "));
        }
        // An id without the __sdk__ prefix is loaded from the tt tier, here unit 901 in third
        // place.
        String[][] fills = {{"__sdk__gdt", "801"}, {"__sdk__ks", "701"}, {"other", "901"}};
        for (String[] fill : fills) {
            Recorder app = new Recorder();
            new SplashWaterfallLoader(new UnionAdSlot("units"), tiers("units"), app, 3000).loadAdWithUnit(fill[0], "");
            ShadowLooper.idleMainLooper();
            assertTrue(texts(app.view).startsWith(fill[1] + " "));
        }
    }

    @Test
    public void feedFillTakesOneTryThenErrs() throws Exception {
        start(slot("fill", tier("gdt", "801", 1, 0, "9", 0), tier("tt", "901", 2, 0, "8", 0), tier("ssp", "601", 3, 0, "7", 0)));
        Recorder fromGdt = new Recorder();
        UnionFeedAd.UnionFeedAdListener listener = fromGdt;
        // A fresh fill loader does not report its waterfall as exhausted; one fill uses it up.
        FeedAdLoader fill = new FeedAdLoader(new UnionAdSlot("fill"), listener);
        assertFalse(fill.isWaterfallExhausted());
        // a failing tt load is handed to the fill, which asks gdt
        AdDownloadTracker.loadAd(new UnionAdSlot("fill"), listener, fill, "", false);
        ShadowLooper.idleMainLooper();
        assertEquals("gdt", fromGdt.ads.get(0).source());
        assertTrue(fill.isWaterfallExhausted());
        // A second try on the exhausted fill gives error 40006 and no further ad.
        AdDownloadTracker.loadAd(new UnionAdSlot("fill"), listener, fill, "", false);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("error 40006"), fromGdt.calls);

        Recorder fromTt = new Recorder();
        // The platform argument steers the pick: here ks gives tt, and in the interaction test tt
        // gives gdt while gdt gives tt.
        new FeedAdLoader(new UnionAdSlot("fill"), fromTt).loadAd("ks");
        Recorder fromSsp = new Recorder();
        new FeedAdLoader(new UnionAdSlot("fill"), fromSsp).loadAdWithUnit("__sdk__ssp", "");
        ShadowLooper.idleMainLooper();
        assertEquals("tt", fromTt.ads.get(0).source());
        assertEquals("ssp", fromSsp.ads.get(0).source());
    }

    @Test
    public void interactionFillLoadsTheOtherPlatformsView() throws Exception {
        // The tt tier of popup has slot type 1 and that of feedPopup has 0; all other tiers have
        // 0.
        start(slot("popup", tier("gdt", "801", 1, 0, "9", 0), tier("tt", "901", 2, 0, "8", 1), tier("ssp", "601", 3, 0, "7", 0)),
                slot("feedPopup", tier("tt", "902", 1, 0, "8", 0)));
        Recorder fromGdt = new Recorder();
        new InteractionAdLoader(new UnionAdSlot("popup"), fromGdt).loadAd("tt");
        Recorder express = new Recorder();
        new InteractionAdLoader(new UnionAdSlot("popup"), express).loadAd("gdt");
        // the slot type that the exchange gives for tt picks the load for ids other than __sdk__*
        Recorder feed = new Recorder();
        new InteractionAdLoader(new UnionAdSlot("feedPopup"), feed).loadAdWithUnit("tt", "");
        Recorder typed = new Recorder();
        new InteractionAdLoader(new UnionAdSlot("popup"), typed).loadAdWithUnit("tt", "");
        Recorder fromSsp = new Recorder();
        new InteractionAdLoader(new UnionAdSlot("popup"), fromSsp).loadAdWithUnit("__sdk__ssp", "");
        ShadowLooper.idleMainLooper();

        // Loading with tt as the argument yields the gdt express view for unit 801.
        assertTrue(fromGdt.view instanceof NativeExpressADView);
        assertEquals("801 广告 1", texts(fromGdt.view));
        // the express view is clickable by itself; the feed ad's view is bound by the app
        assertEquals("901 广告 1", texts(express.view));
        assertTrue(express.view.hasOnClickListeners());
        // The feed form, loaded through feedPopup's type 0 tier, has no click listener on its
        // view. typed, from popup's type 1 tt tier, has one.
        assertEquals("902 广告 1", texts(feed.view));
        assertFalse(feed.view.hasOnClickListeners());
        assertTrue(typed.view.hasOnClickListeners());
        // A __sdk__ssp unit fills from the ssp tier, unit 601.
        assertEquals("601 广告 1", texts(fromSsp.view));
    }
}
