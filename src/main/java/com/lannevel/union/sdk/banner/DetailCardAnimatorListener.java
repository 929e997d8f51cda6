/*
 * Listens to the detail-strip animator that render() starts. When the animation starts, it
 * schedules the action button to appear after 3 s and to be selected after 5 s. When it ends, it
 * makes the detail card visible and slides it from its parked -1000 back to 0 over 300 ms.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

final class DetailCardAnimatorListener implements Animator.AnimatorListener {
	final UnionDrawVideoAdImpl adImpl;

	DetailCardAnimatorListener(UnionDrawVideoAdImpl adImpl) {
		this.adImpl = adImpl;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// Both delays count from the animation's start, not its end. new Handler() binds to the
		// looper of the thread that runs this callback.
		new Handler().postDelayed(new ShowButtonRunnable(this), 3000);
		new Handler().postDelayed(new SelectButtonRunnable(this), 5000);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		adImpl.drawHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
		adImpl.drawHolder.rl_ad_detail_card.animate().translationX(0)
				.setDuration(300).start();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
