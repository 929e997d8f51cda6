/*
 * Holds the child views of an inflated TT draw-ad layout, each found once by id: the container,
 * video frame and thumbnail, plus an info block with the title row, description, video time label
 * and action row. Unlike the GDT and generic holders, it has no detail card fields.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * The views of listitem_tt_ad_draw_video: the video with a title and action bar over it.
 */
public class TTDrawVideoAdViewHolder {
    public FrameLayout layout_container_ad;
    public FrameLayout video_layout;
    public ImageView img_thumb;
    public RelativeLayout adInfoContainer;
    public LinearLayout layoutTitle;
    public TextView ad_title;
    public TextView tv_ad_desc;
    public TextView ad_video_time;
    public LinearLayout layoutAction;
    public TextView ad_action;

    public TTDrawVideoAdViewHolder(View view) {
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video_layout);
        img_thumb = view.findViewById(R.id.img_thumb);
        // adInfoContainer is read from rl_ad_info, the same id the GDT holder uses for its field
        // of that name.
        adInfoContainer = view.findViewById(R.id.rl_ad_info);
        layoutTitle = view.findViewById(R.id.layout_title);
        ad_title = view.findViewById(R.id.ad_title);
        tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        ad_video_time = view.findViewById(R.id.ad_video_time);
        layoutAction = view.findViewById(R.id.layout_action);
        ad_action = view.findViewById(R.id.ad_action);
    }
}
