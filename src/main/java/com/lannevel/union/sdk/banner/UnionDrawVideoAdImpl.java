/*
 * Wraps one draw video ad from one of four sources (ks, tt feed or express, gdt, adx) behind
 * UnionDrawVideoAd. The constructor that is used fixes source, and most getters and actions branch
 * on it. setInteractionListener does the real setup: it builds or renders the view, wires the
 * SDK's click, show, video and download callbacks to the caller's listeners and to
 * AdEventReporter, and starts a slot preload on each show. render() then starts adx playback or
 * the tt detail animation, and release() drops views, timers and listeners.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener fields are read when each callback fires, so listeners set after setup still receive
 * events. For tt feed ads outside scenes 1-3, render() uses drawHolder, which only
 * setInteractionListener creates, so render() must come after it.
 */
public final class UnionDrawVideoAdImpl implements UnionDrawVideoAd {

    /**
     * This ad's own countdown; release() stops it.
     */
    private CountDownTimer countDownTimer;

    /**
     * One of "ks", "tt", "gdt" or "adx". The tt value covers both feed and express ads, which are
     * told apart by whether ttFeedAd or ttExpressAd is non-null.
     */
    private final String source;
    /**
     * Construction time in ms; getCacheTime() and isValid() measure the ad's age from it.
     */
    private long createdTime;

    private KsDrawAd ksAd;
    /**
     * Its ad_video_time label shows the ks countdown in scene 1; any error while setting the text
     * is swallowed inside the tick.
     */
    KSDrawVideoAdViewHolder ksHolder;

    private NativeUnifiedADData gdtAd;
    private GDTDrawVideoAdViewHolder gdtHolder;

    private TTDrawFeedAd ttFeedAd;
    private TTNativeExpressAd ttExpressAd;
    /**
     * Holder for the tt feed layout used in scenes 1-3. DownloadDialogListener also reads it to
     * click the action row.
     */
    TTDrawVideoAdViewHolder ttHolder;

    private LiquidDrawVideoAd adxAd;

    /**
     * Countdown budget in ms for scene 1. It is set to videoDuration on play start, lowered by a
     * flat 1000 on each tick, and used as the length of the timer rebuilt on resume. Example: a
     * 15000 ms video paused after six ticks holds 9000, so the next timer runs 9 s.
     */
    long remainingTime;

    /**
     * Detail-strip animator for the tt feed layout outside scenes 1-3. render() cancels and
     * recreates it so only one runs at a time.
     */
    private Animator detailAnimator;

    /**
     * View built by setInteractionListener for tt feed and gdt ads; getDrawView() returns it for
     * those two and is null before setup or after release().
     */
    private View drawView;

    /**
     * Set on every play start and resume and reset to 0 after every pause report. Pause handlers
     * report the current time minus this value as the played duration.
     */
    long playStartTime = 0;

    /**
     * Every report in these files reads this field or its unionAdId at event time, so a value
     * replaced through setAdInfo applies to later reports.
     */
    DrawAdInfo adInfo;

    /**
     * Handed to AdPreloadManager.preloadDrawAdWf in each source's show callback.
     */
    UnionAdSlot adSlot;

    /**
     * Chooses the layout. For tt feed ads, 1 to 3 use the info-container layout and any other
     * value the detail-card layout; 1 adds the reward text and countdown, and 3 hides the
     * container until a delayed reveal. For gdt ads, 0 shows the app card. The tt express and adx
     * constructors leave it at 0.
     */
    int scene;

    /**
     * Told of title taps and of the confirm dialog's cancel and download buttons; every use is
     * null-checked.
     */
    CustomItemClickListener customItemClickListener;

    /**
     * Holder for the tt feed detail-card layout; render(), the close button and the detail
     * animation helpers all reach the views through it.
     */
    DrawVideoAdViewHolder drawHolder;

    /**
     * Null-checked in each video callback, so it can be set or cleared at any time.
     */
    VideoListener videoListener;

    /**
     * Stored only by the first setInteractionListener call and cleared by release(); the SDK
     * callbacks null-check it before use.
     */
    InteractionListener interactionListener;

    /**
     * The ks and gdt constructors take the scene as an argument, the tt feed one reads it from the
     * slot, and the express and adx ones leave it at 0.
     */
    public UnionDrawVideoAdImpl(KsDrawAd ksAd, DrawAdInfo adInfo, int scene, UnionAdSlot adSlot) {
        source = "ks";
        this.ksAd = ksAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.createdTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * The scene comes from adSlot here, so this constructor needs a non-null slot.
     */
    public UnionDrawVideoAdImpl(TTDrawFeedAd ad, DrawAdInfo adInfo, UnionAdSlot adSlot) {
        source = "tt";
        ttFeedAd = ad;
        this.adInfo = adInfo;
        this.createdTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.scene = adSlot.getScene();
    }

    public UnionDrawVideoAdImpl(TTNativeExpressAd ad, DrawAdInfo adInfo, UnionAdSlot adSlot) {
        source = "tt";
        ttExpressAd = ad;
        this.adInfo = adInfo;
        this.createdTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    public UnionDrawVideoAdImpl(NativeUnifiedADData gdtAd, DrawAdInfo adInfo, int scene, UnionAdSlot adSlot) {
        source = "gdt";
        this.gdtAd = gdtAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        this.createdTime = System.currentTimeMillis();
    }

    public UnionDrawVideoAdImpl(LiquidDrawVideoAd ad, DrawAdInfo adInfo, UnionAdSlot adSlot) {
        source = "adx";
        adxAd = ad;
        this.adInfo = adInfo;
        this.createdTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * Rounds to the nearest pixel: 28 dp at density 2.625 is 73.5, plus 0.5 gives 74.0, cast to
     * 74.
     */
    private static int dp2px(Context context, final float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inflates the gdt layout, fills it for the scene, binds the click lists to the ad, and
     * attaches the media listener (video ads only) and the event listener; it then returns the
     * root. A null ad gives null before anything is inflated.
     */
    private View createGdtView(NativeUnifiedADData ad) {
        if (ad == null) {
            return null;
        }
        Context context = AdUnionTool.getAdTool().getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtHolder = new GDTDrawVideoAdViewHolder(view);
        try {
            // Scene 3 hides the info container; scene 1 shows it with the reward description, and
            // shows the time label only when adInfo has a positive duration. In every other scene
            // the label is hidden and the title is used. Scene 0 then hides the container again
            // below.
            if (scene == 3) {
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
            }
            if (scene == 1) {
                gdtHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.videoDuration > 0) {
                    gdtHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtHolder.ad_video_time.setVisibility(View.GONE);
                gdtHolder.tv_ad_desc.setText(ad.getTitle());
            }
            List<View> clickViewList = new ArrayList<>();
            List<View> unClickViewList = new ArrayList<>();
            // Scene 0 shows the app card. The name comes from getAppMiitInfo() and falls back to
            // adInfo.appName when empty. The icon goes into the second list and only the action
            // text into the click list.
            if (scene == 0) {
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
                gdtHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String appName = "";
                if (ad.getAppMiitInfo() != null) {
                    appName = ad.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(appName)) {
                    if (adInfo != null) {
                        appName = adInfo.appName;
                    }
                }
                gdtHolder.tv_app_name.setText(appName);
                gdtHolder.tv_app_desc.setText(ad.getTitle());
                // The label follows isAppAd(): download for app ads, landing otherwise.
                // onADStatusChanged later rewrites it from the app status.
                gdtHolder.tv_video_ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                unClickViewList.add(gdtHolder.iv_app_icon);
                clickViewList.add(gdtHolder.tv_video_ad_action);
                Glide.with(context).load(ad.getIconUrl()).into(gdtHolder.iv_app_icon);
                // Closing only hides the card; the ad stays bound to its views.
                gdtHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                // Scenes other than 0 fill the title and action row and copy the SDK icon URL into
                // adInfo. Only layoutAction goes into the click list.
                gdtHolder.ad_title.setText(ad.getTitle());
                gdtHolder.ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                adInfo.iconUrl = ad.getIconUrl();
                // Non-app ads put the title row into the second list passed to bindAdToView. App
                // ads give it a listener that opens the confirm dialog instead.
                if (!ad.isAppAd()) {
                    unClickViewList.add(gdtHolder.layoutTitle);
                } else {
                    // 自定义  标题栏跳转下载弹框提示
                    gdtHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context,
                                    new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                        @Override
                                        public void onCancel() {
                                            if (customItemClickListener != null) {
                                                customItemClickListener.onCancel();
                                            }
                                        }

                                        @Override
                                        public void onDownload() {
                                            // Clicking the bound action row hands the download to
                                            // the SDK as if the user had tapped it; the custom
                                            // listener hears of it afterwards.
                                            gdtHolder.layoutAction.performClick();
                                            if (customItemClickListener != null) {
                                                customItemClickListener.onDownload();
                                            }
                                        }
                                    },
                                    adInfo);

                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(ad.getAdPatternType());
                            }
                            // The dialog is built either way, but it is shown only while the
                            // tracked activity is alive and not finishing.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null &&
                                    !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() &&
                                    !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }
                clickViewList.add(gdtHolder.layoutAction);
            }
            ad.bindAdToView(context, gdtHolder.layout_container_ad, null, clickViewList, unClickViewList);
        } catch (Exception e) {
            // binding failures are ignored; the view is still returned
        }
        // 检查广告是不是视频广告。
        if (ad.getAdPatternType() == 2) {
            // Only video-pattern ads get a media view and the play callbacks below. Other gdt ads
            // report only through the event listener.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(false); // 自动播放时不静音
            builder.setDetailPageMuted(true); //Activity详情页静音
            builder.setNeedProgressBar(false); // 是否显示视频进度条
            ad.bindMediaView(gdtHolder.video_layout, builder.build(),
                    new NativeADMediaListener() {
                        @Override
                        public void onVideoInit() {
                        }

                        @Override
                        public void onVideoLoading() {
                        }

                        @Override
                        public void onVideoReady() {
                        }

                        @Override
                        public void onVideoLoaded(int duration) {
                            // The duration passed in is not used; only the load event is
                            // forwarded.
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoClicked() {
                        }

                        @Override
                        public void onVideoStart() {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                            // In scene 1 with a positive duration, the countdown restarts from the
                            // full videoDuration. Any old timer is cancelled first, so two timers
                            // never tick on the same label.
                            if (scene == 1) {
                                if (adInfo != null) {
                                    if (adInfo.videoDuration > 0) {
                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                            countDownTimer = null;
                                        }
                                        remainingTime = (long) adInfo.videoDuration;
                                        BLogger.d("UAD_LOG", "onVideoStart");
                                        // Ticks every 1000 ms. The label shows whole seconds left
                                        // by integer division (downTime 14600 gives "14s"), while
                                        // remainingTime drops by a flat 1000 so a resume can
                                        // rebuild the timer.
                                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                            @Override
                                            public void onTick(long downTime) {
                                                try {
                                                    remainingTime = remainingTime - 1000;
                                                    if (downTime < 0) {
                                                        gdtHolder.ad_video_time.setText("0s");
                                                    } else {
                                                        gdtHolder.ad_video_time.setText(downTime / 1000 + "s");
                                                    }
                                                } catch (Exception e) {
                                                }
                                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                                            }

                                            @Override
                                            public void onFinish() {
                                            }
                                        };
                                        countDownTimer.start();
                                    }
                                }
                            }
                        }

                        // Reports the time since the last start or resume and clears
                        // playStartTime. The timer is cancelled but not nulled; remainingTime
                        // keeps the position.
                        @Override
                        public void onVideoPause() {
                            AdEventReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                            BLogger.d("UAD_LOG", "onVideoPause");
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                        }

                        @Override
                        public void onVideoResume() {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }

                            BLogger.d("UAD_LOG", "onVideoResume");
                            // This resume path rebuilds the countdown in any scene whenever
                            // remainingTime is positive. Only the scene 1 start path ever makes it
                            // positive. Example: a 12000 ms timer paused after five ticks leaves
                            // 7000, so the new timer runs 7 s.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            if (remainingTime > 0) {
                                countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                    @Override
                                    public void onTick(long downTime) {
                                        try {
                                            remainingTime = remainingTime - 1000;
                                            if (downTime < 0) {
                                                gdtHolder.ad_video_time.setText("0s");
                                            } else {
                                                gdtHolder.ad_video_time.setText(downTime / 1000 + "s");
                                            }
                                        } catch (Exception e) {
                                        }
                                        BLogger.d("UAD_LOG", "downTime=" + downTime);
                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                };
                                countDownTimer.start();
                            }
                        }

                        @Override
                        public void onVideoCompleted() {
                            AdEventReporter.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                            // The timer's onFinish leaves the label alone, so completion sets the
                            // final "0s" here.
                            if (gdtHolder.ad_video_time != null) {
                                gdtHolder.ad_video_time.setText("0s");
                            }

                        }

                        @Override
                        public void onVideoError(AdError error) {

                            if (videoListener != null) {
                                videoListener.onVideoError(error.getErrorCode(), error.getErrorCode());
                            }

                            // Reported under the "gdt" tag with a fixed code; the detail joins
                            // code and message, so code 12 with message "x" gives "12:x".
                            AdEventReporter.reportError(adInfo.unionAdId, "gdt", 60009,
                                    error.getErrorCode() + ":" + error.getErrorMsg());
                        }

                        @Override
                        public void onVideoStop() {
                        }
                    });
        }
        // Set for all gdt ads, video or not. Exposure notifies the caller, reports show and
        // exposure, and starts a slot preload. In scene 3 it also posts ShowAnimationRunnable 3 s
        // later to reveal the hidden info container.
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {

                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdEventReporter.reportShow(adInfo);
                AdEventReporter.reportExposure(adInfo);
                AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                RelativeLayout rl_ad_info = null;
                // gdtHolder is null after release(), so an exposure that arrives late skips the
                // reveal.
                if (gdtHolder != null) {
                    rl_ad_info = gdtHolder.adInfoContainer;
                }
                try {
                    if (rl_ad_info != null && scene == 3) {
                        rl_ad_info.postDelayed(new ShowAnimationRunnable(UnionDrawVideoAdImpl.this, rl_ad_info), 3 * 1000L);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdEventReporter.reportClick(adInfo);
            }

            @Override
            public void onADError(AdError adError) {
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
                }
            }

            @Override
            public void onADStatusChanged() {
                // Keeps both action labels in step with the app state, which matters for the scene
                // 0 card and the row in other scenes alike. Non-app ads get only ad_action reset
                // to landing. Any failure, such as gdtHolder being null after release(), ends in
                // the empty catch.
                try {
                    if (!ad.isAppAd()) {
                        gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                    } else {
                        int status = ad.getAppStatus();
                        switch (status) {
                            case 0:
                                gdtHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            case 1:
                                gdtHolder.ad_action.setText(R.string.draw_ad_action_open);
                                gdtHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                                break;
                            case 4:
                                // Status 4 shows the live percentage from getProgress(), so 37
                                // puts 37% into the text of both labels.
                                gdtHolder.ad_action.setText("下载" + ad.getProgress() + "%");
                                gdtHolder.tv_video_ad_action.setText("下载" + ad.getProgress() + "%");
                                break;
                            case 8:
                                gdtHolder.ad_action.setText("安装");
                                gdtHolder.tv_video_ad_action.setText("安装");
                                break;
                            case 16:
                                gdtHolder.ad_action.setText("下载失败，重新下载");
                                gdtHolder.tv_video_ad_action.setText("下载失败，重新下载");
                                break;
                            case 32:
                                gdtHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            // Status values not listed fall back to the landing label.
                            default:
                                gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                                gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                                break;
                        }
                    }

                } catch (Exception e) {

                }
            }
        });
        return view;
    }

    @Override
    public void destroy() {
        // Only the gdt and tt feed ads are destroyed here, and their references are kept;
        // release() is the method that clears state and listeners.
        if (gdtAd != null) {
            gdtAd.destroy();
        }
        if (ttFeedAd != null) {
            ttFeedAd.destroy();
        }
    }

    @Override
    public DrawAdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        // Whole seconds since construction as a string, truncated, so 65999 ms gives "65".
        return (System.currentTimeMillis() - createdTime) / 1000 + "";
    }

    @Override
    public String getCpm() {
        // Without ad info the CPM is reported as "0".
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    @Override
    public View getDrawView() {
        // adx, tt express and ks ask their SDK object for the view on each call, with ks passing
        // the current activity. tt feed and gdt return drawView, which setInteractionListener
        // builds. If the source has no ad object, it falls through to null.
        if ("adx".equalsIgnoreCase(source)) {
            if (adxAd != null) {
                return adxAd.getView();
            }
        }
        if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
            return drawView;
        }
        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        }

        if ("ks".equalsIgnoreCase(source) && ksAd != null) {
            return ksAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }

        if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            return drawView;
        }
        return null;
    }

    @Override
    public String getId() {
        // adx asks the SDK object; the other sources return adInfo.id. Missing data gives an empty
        // string.
        if ("adx".equalsIgnoreCase(source)) {
            if (adxAd != null) {
                return adxAd.getId();
            }
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }

        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }
        return "";
    }

    @Override
    public int getProType() {
        if (adInfo == null) {
            return -1;
        }
        return adInfo.proType;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getTitle() {
        // Same dispatch as getId(): adx asks the SDK, the others read adInfo.title, and missing
        // data gives "".
        if ("adx".equalsIgnoreCase(source)) {
            if (adxAd != null) {
                return adxAd.getTitle();
            }
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }

        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        return "";
    }

    @Override
    public double getVideoDuration() {
        // adx returns the SDK's value unchanged. The others convert adInfo.videoDuration from ms
        // to seconds, so 15000 gives 15.0.
        if ("adx".equalsIgnoreCase(source)) {
            if (adxAd != null) {
                return adxAd.getDuration();
            }
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        }

        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        }
        return 0;
    }

    @Override
    public String getWfSort() {
        // Empty string without ad info.
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    @Override
    public boolean isValid() {
        // The ad is valid while its age is strictly below validTime. A positive adInfo.validTime
        // replaces the 20 min default of 1,200,000 ms, so an ad created exactly 1,200,000 ms ago
        // with no override is already invalid.
        final long DEFAULT_VALID_TIME = 20 * 60 * 1000; // ms
        long validTime = DEFAULT_VALID_TIME;
        if (adInfo != null && adInfo.validTime > 0) {
            validTime = adInfo.validTime;
        }
        return (System.currentTimeMillis() - createdTime) < validTime;
    }

    /**
     * Drops references, stops the detail animation and this ad's countdown, and clears all
     * listeners, so later SDK callbacks skip their listener calls. Only adx and tt express ads are
     * destroyed here; the tt feed and ks references are only cleared.
     */
    @Override
    public void release() {
        if (adxAd != null) {
            adxAd.destroy();
            adxAd = null;
        }
        if (ttFeedAd != null) {
            ttFeedAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksAd != null) {
            ksAd = null;
        }
        drawHolder = null;
        gdtHolder = null;
        drawView = null;
        if (detailAnimator != null) {
            detailAnimator.cancel();
            detailAnimator = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    @Override
    public void render() {
        // adx playback is posted to the main looper instead of running on the caller's thread, and
        // render() returns right after posting.
        if ("adx".equalsIgnoreCase(source)) {
            if (adxAd != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        adxAd.startVideo();
                    }
                });
                return;
            }
        }
        if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
            // For tt feed ads in scenes 1-3, and for ks, gdt and tt express ads, render() does
            // nothing. Only the detail-card layout of tt feed ads is animated here.
            if (scene == 1 ||
                    scene == 2 ||
                    scene == 3) {

            } else {
                if (detailAnimator != null) {
                    detailAnimator.cancel();
                    detailAnimator = null;
                }
                // Puts the detail layout back to its starting state: button hidden and unselected,
                // card hidden and parked 1000 px left, strip at 0. A repeated render() then
                // replays the whole sequence from the start.
                drawHolder.btn_video_ad_action.setVisibility(View.GONE);
                drawHolder.rl_ad_detail_card.setVisibility(View.GONE);
                drawHolder.rl_ad_detail_card.setTranslationX(-1000);
                drawHolder.rl_ad_detail_card.clearAnimation();
                drawHolder.ll_ad_detail.setTranslationX(0);
                drawHolder.ll_ad_detail.clearAnimation();
                drawHolder.btn_video_ad_action.setSelected(false);
                // The animator is inflated fresh and targets the detail strip.
                // DetailCardAnimatorListener drives the rest: the button at 3 s and 5 s after the
                // start, and the card slide-in when the strip animation ends.
                detailAnimator = AnimatorInflater.loadAnimator(
                        AdTool.getAdTool().getContext(),
                        R.animator.draw_video_detail_anim);
                detailAnimator.setTarget(drawHolder.ll_ad_detail);
                detailAnimator.addListener(new DetailCardAnimatorListener(this));
                detailAnimator.start();
            }
        }
    }

    @Override
    public void resume() {
        if (gdtAd != null) {
            gdtAd.resume();
        }
    }

    @Override
    public void setAdInfo(DrawAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener listener) {
        this.customItemClickListener = listener;
    }

    @Override
    public void setInteractionListener(final InteractionListener listener) {
        // Only the first call takes effect. Later calls return at once, even with a different
        // listener, so the SDK callbacks are wired exactly once.
        if (interactionListener != null) {
            return;
        }
        interactionListener = listener;
        // adx render success goes straight to the listener argument. adxAd.render() then starts
        // the SDK rendering, whose result arrives through that callback.
        if ("adx".equalsIgnoreCase(source)) {
            if (adxAd != null) {
                adxAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        listener.onRenderSuccess(view, width, height);
                    }

                    @Override
                    public void onRenderFail(View view, String reason, int errorCode) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                    }
                });
                adxAd.render();
                return;
            }
        }

        if ("tt".equalsIgnoreCase(source)) {
            if (ttFeedAd != null) {
                View view = null;
                // Scenes 1-3 use the info-container layout, which holds the cover, title, action
                // label, description and the SDK's ad view in video_layout. Scene 3 hides the
                // container until the delayed reveal after exposure.
                if (scene == 1 ||
                        scene == 2 ||
                        scene == 3) {
                    if (ttFeedAd != null) {
                        Context context = AdUnionTool.getAdTool().getContext();

                        ttFeedAd.setCanInterruptVideoPlay(true);
                        view = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                        ttHolder = new TTDrawVideoAdViewHolder(view);
                        if (scene == 3) {
                            ttHolder.adInfoContainer.setVisibility(View.GONE);
                        } else {
                            ttHolder.adInfoContainer.setVisibility(View.VISIBLE);
                        }
                        ttHolder.video_layout.setVisibility(View.VISIBLE);
                        View adView = ttFeedAd.getAdView();
                        ttFeedAd.setCanInterruptVideoPlay(true);
                        // The cover loads only when both the image and its URL exist.
                        if (ttFeedAd.getVideoCoverImage() != null && ttFeedAd.getVideoCoverImage().getImageUrl() != null) {
                            Glide.with(context).load(ttFeedAd.getVideoCoverImage().getImageUrl()).into(ttHolder.img_thumb);
                        }
                        ttHolder.ad_title.setText(ttFeedAd.getTitle());
                        // Interaction type 4 gets the download label and any other type the
                        // landing label, matching the title-row handling below.
                        ttHolder.ad_action.setText(ttFeedAd.getInteractionType() == 4 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                        // Scene 1 shows the reward description and, when adInfo has a positive
                        // duration, the countdown label. Scenes 2 and 3 hide the label and reuse
                        // the title as the description.
                        if (scene == 1) {
                            if (adInfo != null && adInfo.videoDuration > 0) {
                                ttHolder.ad_video_time.setVisibility(View.VISIBLE);
                            } else {
                                ttHolder.ad_video_time.setVisibility(View.GONE);
                            }
                            ttHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                        } else {
                            ttHolder.ad_video_time.setVisibility(View.GONE);
                            ttHolder.tv_ad_desc.setText(ttFeedAd.getTitle());
                        }
                        // The click views are the container, the action row and, unless the
                        // interaction type is 4, the title row. With type 4, the title row opens
                        // the confirm dialog through TitleClickListener instead. The second list
                        // stays empty.
                        List<View> clickViewList = new ArrayList<>();
                        clickViewList.add(ttHolder.layout_container_ad);
                        List<View> unClickViewList = new ArrayList<>();
                        // 自定义  标题栏跳转下载弹框提示
                        if (ttFeedAd.getInteractionType() != 4) {
                            clickViewList.add(ttHolder.layoutTitle);
                        } else {
                            ttHolder.layoutTitle.setOnClickListener(new TitleClickListener(this, context, ttFeedAd));
                        }
                        clickViewList.add(ttHolder.layoutAction);

                        ttFeedAd.registerViewForInteraction(ttHolder.layout_container_ad, clickViewList, unClickViewList, new TTNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTNativeAd ad) {

                            }

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ad) {
                                // Clicks are reported and forwarded from this creative-click
                                // callback.
                                AdEventReporter.reportClick(adInfo);
                                if (interactionListener != null) {
                                    interactionListener.onAdClick(view, 0);
                                }
                            }

                            @Override
                            public void onAdShow(TTNativeAd ad) {
                                // Show handling matches gdt's: notify, report show and exposure,
                                // preload the slot, and in scene 3 reveal the info container 3 s
                                // later.
                                if (interactionListener != null) {
                                    interactionListener.onAdShow(null, 0);
                                }
                                AdEventReporter.reportShow(adInfo);
                                AdEventReporter.reportExposure(adInfo);
                                AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);

                                RelativeLayout rl_ad_info = null;
                                if (ttHolder != null) {
                                    rl_ad_info = ttHolder.adInfoContainer;
                                }
                                try {
                                    if (rl_ad_info != null && scene == 3) {
                                        rl_ad_info.postDelayed(new ShowAnimationRunnable(UnionDrawVideoAdImpl.this, rl_ad_info), 3 * 1000L);
                                    }
                                } catch (Exception e) {
                                }

                            }
                        });
                        ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {

                            @Override
                            public void onVideoLoad(TTFeedAd ad) {
                                if (videoListener != null) {
                                    videoListener.onVideoLoad();
                                }
                            }

                            @Override
                            public void onVideoAdStartPlay(TTFeedAd ad) {
                                playStartTime = System.currentTimeMillis();
                                if (videoListener != null) {
                                    videoListener.onVideoAdStartPlay();
                                }
                                // Same scene 1 countdown as the gdt path, written to ttHolder's
                                // label.
                                if (scene == 1) {
                                    if (adInfo != null) {
                                        if (adInfo.videoDuration > 0) {
                                            if (countDownTimer != null) {
                                                countDownTimer.cancel();
                                                countDownTimer = null;
                                            }
                                            remainingTime = (long) adInfo.videoDuration;
                                            countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                                @Override
                                                public void onTick(long downTime) {
                                                    try {
                                                        remainingTime = remainingTime - 1000;
                                                        if (downTime < 0) {
                                                            ttHolder.ad_video_time.setText("0s");
                                                        } else {
                                                            ttHolder.ad_video_time.setText(downTime / 1000 + "s");
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                    BLogger.d("UAD_LOG", "downTime=" + downTime);
                                                }

                                                @Override
                                                public void onFinish() {
                                                }
                                            };
                                            countDownTimer.start();
                                        }
                                    }
                                }

                            }

                            @Override
                            public void onVideoAdPaused(TTFeedAd ad) {
                                AdEventReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                                playStartTime = 0;
                                if (videoListener != null) {
                                    videoListener.onVideoAdPaused();
                                }
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                            }

                            @Override
                            public void onVideoAdContinuePlay(TTFeedAd ad) {
                                playStartTime = System.currentTimeMillis();
                                if (videoListener != null) {
                                    videoListener.onVideoAdContinuePlay();
                                }
                            }

                            @Override
                            public void onProgressUpdate(long current, long duration) {
                                if (videoListener != null) {
                                    videoListener.onProgressUpdate(current, duration);
                                }
                            }

                            @Override
                            public void onVideoAdComplete(TTFeedAd ad) {
                                AdEventReporter.reportVideoComplete(adInfo);
                                if (videoListener != null) {
                                    videoListener.onVideoAdComplete();
                                }
                            }

                            @Override
                            public void onVideoError(int errorCode, int extraCode) {
                                if (videoListener != null) {
                                    videoListener.onVideoError(errorCode, extraCode);
                                }

                                // The detail joins both codes, so -1 and 3 give "-1:3".
                                AdEventReporter.reportError(adInfo.unionAdId, "tt", 60009,
                                        errorCode + ":" + extraCode);
                            }
                        });
                        // Only interaction type 4 gets a download tracker, which reports the start
                        // and the finish once each.
                        if (ttFeedAd.getInteractionType() == 4) {
                            ttFeedAd.setDownloadListener(new TtDrawDownloadTracker(this));
                        }
                        // video_layout is emptied before the SDK's ad view is added, so it holds
                        // only that one view.
                        ttHolder.video_layout.removeAllViews();
                        ttHolder.video_layout.addView(adView);
                        drawView = view;
                    }

                } else {
                    // Other scenes use the detail-card layout. It shows the icon (or the SDK logo
                    // bitmap when there is no icon URL), the cover, the title as name, the
                    // description with a trailing logo, the progress bar maximum, the close button
                    // and the action labels.
                    if (ttFeedAd != null) {
                        Context context = AdUnionTool.getAdTool().getContext();

                        ttFeedAd.setCanInterruptVideoPlay(true);
                        view = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                        drawHolder = new DrawVideoAdViewHolder(view);
                        drawHolder.video_layout.setVisibility(View.VISIBLE);
                        View adView = ttFeedAd.getAdView();
                        ttFeedAd.setCanInterruptVideoPlay(true);
                        if (ttFeedAd.getIcon() != null && ttFeedAd.getIcon().getImageUrl() != null) {
                            Glide.with(context).load(ttFeedAd.getIcon().getImageUrl()).into(drawHolder.iv_head_icon);
                            Glide.with(context).load(ttFeedAd.getIcon().getImageUrl()).into(drawHolder.iv_app_icon);
                        } else {
                            drawHolder.iv_head_icon.setImageBitmap(ttFeedAd.getAdLogo());
                            drawHolder.iv_app_icon.setImageBitmap(ttFeedAd.getAdLogo());
                        }
                        if (ttFeedAd.getVideoCoverImage() != null && ttFeedAd.getVideoCoverImage().getImageUrl() != null) {
                            Glide.with(context).load(ttFeedAd.getVideoCoverImage().getImageUrl()).into(drawHolder.img_thumb);
                        }
                        drawHolder.user_nick_name.setText(ttFeedAd.getTitle());
                        drawHolder.tv_app_name.setText(ttFeedAd.getTitle());
                        drawHolder.tv_desc.setText(ttFeedAd.getDescription());
                        drawHolder.tv_app_desc.setText(ttFeedAd.getDescription());
                        // The span covers characters 1 and 2 of " ad", so the 28x16 dp logo
                        // replaces "ad" and the leading space separates it from the description.
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                        drawable.setBounds(0, 0, dp2px(context, 28), dp2px(context, 16));
                        ImageSpan imageSpan = new ImageSpan(drawable);
                        SpannableString spannableString = new SpannableString(" ad");
                        spannableString.setSpan(imageSpan, 1, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        drawHolder.tv_desc.append(spannableString);
                        drawHolder.video_layout.removeAllViews();
                        drawHolder.video_layout.addView(adView);
                        // The SDK duration is scaled by 1000 into an int maximum, so 15.5 gives
                        // 15500.
                        drawHolder.pb_ad.setMax((int) (ttFeedAd.getVideoDuration() * 1000));
                        drawHolder.iv_close.setOnClickListener(new CloseDetailClickListener(this));
                        drawHolder.tv_video_ad_action.setSelected(true);
                        // When the button text equals the view_detail string, both action labels
                        // get " >" appended; any other text is used as is.
                        if (context.getResources().getString(R.string.view_detail).equals(ttFeedAd.getButtonText())) {
                            drawHolder.btn_video_ad_action.setText(ttFeedAd.getButtonText() + " >");
                            drawHolder.tv_video_ad_action.setText(ttFeedAd.getButtonText() + " >");
                        } else {
                            drawHolder.btn_video_ad_action.setText(ttFeedAd.getButtonText());
                            drawHolder.tv_video_ad_action.setText(ttFeedAd.getButtonText());
                        }
                        List<View> clickViewList = new ArrayList<>();
                        clickViewList.add(drawHolder.layout_container_ad);
                        List<View> unClickViewList = new ArrayList<>();
                        // The floating button and the card's action text are both click views,
                        // together with the container.
                        clickViewList.add(drawHolder.btn_video_ad_action);
                        clickViewList.add(drawHolder.tv_video_ad_action);

                        ttFeedAd.registerViewForInteraction(drawHolder.layout_container_ad, clickViewList, unClickViewList, new TTNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTNativeAd ad) {

                            }

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ad) {
                                AdEventReporter.reportClick(adInfo);
                                if (interactionListener != null) {
                                    interactionListener.onAdClick(view, 0);
                                }
                            }

                            @Override
                            public void onAdShow(TTNativeAd ad) {
                                if (interactionListener != null) {
                                    interactionListener.onAdShow(null, 0);
                                }
                                AdEventReporter.reportShow(adInfo);
                                AdEventReporter.reportExposure(adInfo);
                                AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                            }
                        });
                        // This layout has no countdown; the video callbacks only time playback and
                        // forward events.
                        ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {

                            @Override
                            public void onVideoLoad(TTFeedAd ad) {
                                if (videoListener != null) {
                                    videoListener.onVideoLoad();
                                }
                            }

                            @Override
                            public void onVideoAdStartPlay(TTFeedAd ad) {
                                playStartTime = System.currentTimeMillis();
                                if (videoListener != null) {
                                    videoListener.onVideoAdStartPlay();
                                }
                            }

                            @Override
                            public void onVideoAdPaused(TTFeedAd ad) {
                                AdEventReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                                playStartTime = 0;
                                if (videoListener != null) {
                                    videoListener.onVideoAdPaused();
                                }
                            }

                            @Override
                            public void onVideoAdContinuePlay(TTFeedAd ad) {
                                playStartTime = System.currentTimeMillis();
                                if (videoListener != null) {
                                    videoListener.onVideoAdContinuePlay();
                                }
                            }

                            @Override
                            public void onProgressUpdate(long current, long duration) {
                                if (videoListener != null) {
                                    videoListener.onProgressUpdate(current, duration);
                                }
                            }

                            @Override
                            public void onVideoAdComplete(TTFeedAd ad) {
                                AdEventReporter.reportVideoComplete(adInfo);
                                if (videoListener != null) {
                                    videoListener.onVideoAdComplete();
                                }
                            }

                            @Override
                            public void onVideoError(int errorCode, int extraCode) {
                                if (videoListener != null) {
                                    videoListener.onVideoError(errorCode, extraCode);
                                }

                                AdEventReporter.reportError(adInfo.unionAdId, "tt", 60009,
                                        errorCode + ":" + extraCode);
                            }
                        });
                        // Type 4 ads in this layout get their own download tracker instance,
                        // separate from the scenes 1-3 tracker.
                        if (ttFeedAd.getInteractionType() == 4) {
                            ttFeedAd.setDownloadListener(new TtFeedDownloadTracker(this));
                        }
                        drawView = view;
                    }
                }
                // Both tt feed layouts report success at once, with the built view and a size of
                // 0x0.
                interactionListener.onRenderSuccess(drawView, 0, 0);
                return;
            }
        }
        if ("gdt".equalsIgnoreCase(source)) {
            if (gdtAd != null) {
                // The gdt view is built at once and reported with a size of 0x0; gdtAd is non-null
                // here, so createGdtView does not return null.
                drawView = createGdtView(gdtAd);
                interactionListener.onRenderSuccess(drawView, 0, 0);
                return;
            }
        }

        if ("tt".equalsIgnoreCase(source)) {
            if (ttExpressAd != null) {
                // Express ads render asynchronously. ttExpressAd.render() runs only after all
                // listeners are set, and success arrives through onRenderSuccess with the SDK's
                // size.
                ttExpressAd.setCanInterruptVideoPlay(true);
                ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    // Unlike the other paths, the SDK's view and click type are forwarded
                    // unchanged.
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, type);
                        }
                        AdEventReporter.reportClick(adInfo);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(view, type);
                        }
                        AdEventReporter.reportShow(adInfo);
                        AdEventReporter.reportExposure(adInfo);
                        AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                    }

                    @Override
                    public void onRenderFail(View view, String reason, int errorCode) {
                        if (interactionListener != null) {
                            interactionListener.onRenderFail(view, reason, errorCode);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (interactionListener != null) {
                            interactionListener.onRenderSuccess(view, width, height);
                        }
                    }
                });

                // 设置视频广告生命周期回调
                ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {

                    @Override
                    public void onVideoLoad() {
                        if (videoListener != null) {
                            videoListener.onVideoLoad();
                        }
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        if (videoListener != null) {
                            videoListener.onVideoError(errorCode, extraCode);
                        }

                        AdEventReporter.reportError(adInfo.unionAdId, "tt", 60009,
                                errorCode + ":" + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay() {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }
                    }

                    @Override
                    public void onVideoAdComplete() {
                        AdEventReporter.reportVideoComplete(adInfo);
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                    }

                    @Override
                    public void onVideoAdPaused() {
                        AdEventReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                        playStartTime = 0;
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                    }

                    @Override
                    public void onVideoAdContinuePlay() {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        if (videoListener != null) {
                            videoListener.onProgressUpdate(current, duration);
                        }
                    }

                    @Override
                    public void onClickRetry() {
                    }
                });

                if (ttExpressAd.getInteractionType() == 4) {
                    ttExpressAd.setDownloadListener(new TtExpressDownloadTracker(this));
                }

                ttExpressAd.render();
                return;
            }
        }
        if ("ks".equalsIgnoreCase(source)) {
            if (ksAd != null) {
                // ks has no separate render step. Success is reported at once, only when a
                // listener was passed, with the current activity's draw view, width from
                // getScreenWidthDp and height from getHeight.
                if (listener != null) {
                    float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                    float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                    listener.onRenderSuccess(ksAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
                }

                ksAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (interactionListener != null) {
                            interactionListener.onAdClick(null, 0);
                        }
                        AdEventReporter.reportClick(adInfo);
                    }

                    @Override
                    public void onAdShow() {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(null, 0);
                        }
                        AdEventReporter.reportShow(adInfo);
                        AdEventReporter.reportExposure(adInfo);
                        AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }
                        BLogger.d("UAD_LOG", "onVideoPlayStart");
                        if (scene == 1) {
                            if (adInfo != null) {
                                if (adInfo.videoDuration > 0) {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                        countDownTimer = null;
                                    }
                                    remainingTime = (long) adInfo.videoDuration;
                                    countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                        @Override
                                        public void onTick(long downTime) {
                                            try {
                                                remainingTime = remainingTime - 1000;
                                                if (downTime < 0) {
                                                    ksHolder.ad_video_time.setText("0s");
                                                } else {
                                                    ksHolder.ad_video_time.setText(downTime / 1000 + "s");
                                                }
                                            } catch (Exception e) {
                                            }
                                            BLogger.d("UAD_LOG", "downTime=" + downTime);
                                        }

                                        @Override
                                        public void onFinish() {
                                        }
                                    };
                                    countDownTimer.start();
                                }
                            }


                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        AdEventReporter.reportVideoComplete(adInfo);
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                    }

                    @Override
                    public void onVideoPlayError() {
                        if (videoListener != null) {
                            // This callback carries no codes, so 403 is sent for both the listener
                            // and the report detail.
                            videoListener.onVideoError(403, 403);
                        }

                        AdEventReporter.reportError(adInfo.unionAdId, "ks", 60009,
                                "403:403");
                    }

                    @Override
                    public void onVideoPlayPause() {
                        BLogger.d("UAD_LOG", "onVideoPlayPause");

                        AdEventReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                        playStartTime = 0;
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }

                    @Override
                    public void onVideoPlayResume() {
                        playStartTime = System.currentTimeMillis();
                        BLogger.d("UAD_LOG", "onVideoPlayResume");
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                        // The countdown is rebuilt only in scene 1, from remainingTime. A timer
                        // already used up leaves remainingTime at 0 or below, so no new timer is
                        // made.
                        if (scene == 1) {
                            if (adInfo != null) {
                                if (remainingTime > 0) {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                        countDownTimer = null;
                                    }
                                    countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                        @Override
                                        public void onTick(long downTime) {
                                            try {
                                                remainingTime = remainingTime - 1000;
                                                if (downTime < 0) {
                                                    ksHolder.ad_video_time.setText("0s");
                                                } else {
                                                    ksHolder.ad_video_time.setText(downTime / 1000 + "s");
                                                }
                                            } catch (Exception e) {
                                            }
                                            BLogger.d("UAD_LOG", "downTime=" + downTime);
                                        }

                                        @Override
                                        public void onFinish() {
                                        }
                                    };
                                    countDownTimer.start();
                                }


                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    @Override
    public String source() {
        // Unlike getSource(), which returns the constructor's tag, this reads adInfo.source and
        // gives null without ad info.
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }
}
