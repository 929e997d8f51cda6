/*
 * Holds the child views of an inflated GDT draw-ad layout, each found once by id. The container is
 * the GDT SDK's NativeAdContainer and the video area is its MediaView, so the layout must use
 * those widgets or the assignments fail with a cast error. Beside them are an info block with
 * title, description, video time and action rows, and a detail card with app icon, name,
 * description, action and close button.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * The views of listitem_gdt_ad_draw_video: the title and action bar, or the detail card in scene 0.
 */
public class GDTDrawVideoAdViewHolder {
    public NativeAdContainer layout_container_ad;
    public MediaView video_layout;
    public RelativeLayout adInfoContainer;
    public LinearLayout layoutTitle;
    public TextView ad_title;
    public TextView tv_ad_desc;
    public TextView ad_video_time;
    public LinearLayout layoutAction;
    public TextView ad_action;
    public RelativeLayout rl_ad_detail_card;
    public ImageView iv_app_icon;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public TextView tv_video_ad_action;
    public ImageView iv_close;

    public GDTDrawVideoAdViewHolder(View view) {
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video_layout);
        // Field and id names differ here: adInfoContainer is read from rl_ad_info, layoutTitle
        // from layout_title and layoutAction from layout_action.
        adInfoContainer = view.findViewById(R.id.rl_ad_info);
        layoutTitle = view.findViewById(R.id.layout_title);
        ad_title = view.findViewById(R.id.ad_title);
        tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        ad_video_time = view.findViewById(R.id.ad_video_time);
        layoutAction = view.findViewById(R.id.layout_action);
        ad_action = view.findViewById(R.id.ad_action);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
        iv_close = view.findViewById(R.id.iv_close);
    }
}
