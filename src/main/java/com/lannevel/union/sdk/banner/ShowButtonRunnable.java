/*
 * Posted by DetailCardAnimatorListener 3 s after the detail animation starts. It makes the action
 * button visible; render() hides the button again before each replay.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

final class ShowButtonRunnable implements Runnable {
	final DetailCardAnimatorListener detailCardAnimatorListener;

	ShowButtonRunnable(DetailCardAnimatorListener detailCardAnimatorListener) {
		this.detailCardAnimatorListener = detailCardAnimatorListener;
	}

	@Override
	public void run() {
		detailCardAnimatorListener.adImpl.drawHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
	}
}
