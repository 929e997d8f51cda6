/*
 * Posted by DetailCardAnimatorListener 5 s after the detail animation starts. It marks the action
 * button selected, two seconds after ShowButtonRunnable made it visible.
 */
package com.lannevel.union.sdk.banner;

final class SelectButtonRunnable implements Runnable {
	final DetailCardAnimatorListener detailCardAnimatorListener;

	SelectButtonRunnable(DetailCardAnimatorListener detailCardAnimatorListener) {
		this.detailCardAnimatorListener = detailCardAnimatorListener;
	}

	@Override
	public void run() {
		detailCardAnimatorListener.adImpl.drawHolder.btn_video_ad_action.setSelected(true);
	}
}
