package com.lannevel.union.sdk.banner;

import static com.lannevel.union.sdk.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.platform.AdDownloadTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TtDrawAdTest {
    private final List<String> calls = new ArrayList<>();

    private UnionDrawVideoAd loadTt(int scene) throws Exception {
        UnionAdSlot slot = new UnionAdSlot("draw");
        slot.setScene(scene);
        slot.setUnitId("901");
        slot.setCpm("12");
        slot.setWf_sort("2");
        final List<UnionDrawVideoAd> loaded = new ArrayList<>();
        AdDownloadTracker.loadAd(slot, new UnionFeedAd.UnionFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                fail(message);
            }

            @Override
            public void onFeedAdLoad(List<UnionDrawVideoAd> ads) {
                loaded.addAll(ads);
            }
        }, null, "", false);
        waitFor(() -> !loaded.isEmpty());
        return loaded.get(0);
    }

    private UnionDrawVideoAd.InteractionListener recorder(final View[] rendered) {
        return new UnionDrawVideoAd.InteractionListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                rendered[0] = view;
                calls.add("render " + width + "x" + height);
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                calls.add("fail " + code);
            }

            @Override
            public void onAdShow(View view, int type) {
                calls.add("show");
            }

            @Override
            public void onAdClick(View view, int type) {
                calls.add("click");
            }
        };
    }

    @Test
    public void scene1CountsDownFromTheVideoDuration() throws Exception {
        Activity activity = start(slot("draw", tier("tt", "901", 1, 0, "12", 0)));
        UnionDrawVideoAd ad = loadTt(1);
        TTDrawFeedAd ttAd = field(ad, "ttFeedAd");
        View[] rendered = new View[1];
        ad.setInteractionListener(recorder(rendered));

        View view = rendered[0];
        assertEquals("901 广告 1", text(view, R.id.ad_title));
        assertEquals("查看详情", text(view, R.id.ad_action));
        assertSame(ttAd.getAdView(), ((android.view.ViewGroup) view.findViewById(R.id.video_layout)).getChildAt(0));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_video_time).getVisibility());

        ttAd.videoAdListener.onVideoAdStartPlay(ttAd);
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("15s", text(view, R.id.ad_video_time));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("14s", text(view, R.id.ad_video_time));

        show(activity, view);
        assertEquals("[render 0.0x0.0, show]", calls.toString());
        assertEquals(List.of("show", "exposure"), reportNames());
    }
}
