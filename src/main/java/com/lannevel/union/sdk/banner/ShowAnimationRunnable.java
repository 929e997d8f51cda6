/*
 * Reveals the ad info container that scene 3 hides at first. Exposure handlers post this runnable
 * 3 s after the show callback; it then waits another 500 ms, makes the container visible, and
 * slides it into place over 400 ms. A null container does nothing.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

final class ShowAnimationRunnable implements Runnable {
	final RelativeLayout rl_ad_info;
	final UnionDrawVideoAdImpl adImpl;

	ShowAnimationRunnable(UnionDrawVideoAdImpl adImpl, RelativeLayout rl_ad_info) {
		this.adImpl = adImpl;
		this.rl_ad_info = rl_ad_info;
	}

	@Override
	public void run() {
		if (rl_ad_info != null) {
			// A from-Y of 1.0 relative to self starts the view shifted down by its own height and
			// ends at 0; X stays fixed.
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0f);

			animation.setDuration(400);//设置动画持续时间

			rl_ad_info.postDelayed(new Runnable() {
				@Override
				public void run() {
					rl_ad_info.setVisibility(View.VISIBLE);
					rl_ad_info.startAnimation(animation);
				}
			}, 500);
		}
	}
}
