/*
 * Runs when the card-closing slide started by CloseDetailClickListener ends. It slides the detail
 * strip back to translation 0 over 300 ms only if the card really sits at -1000. An end that
 * leaves the card anywhere else, such as a slide stopped early, leaves the strip where it is.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;

final class DetailSlideAnimatorListener implements Animator.AnimatorListener {
	final CloseDetailClickListener closeDetailClickListener;

	DetailSlideAnimatorListener(CloseDetailClickListener closeDetailClickListener) {
		this.closeDetailClickListener = closeDetailClickListener;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (closeDetailClickListener.adImpl.drawHolder.rl_ad_detail_card.getTranslationX() == -1000) {
			closeDetailClickListener.adImpl.drawHolder.ll_ad_detail.animate().translationX(0)
					.setDuration(300)
					.start();
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
