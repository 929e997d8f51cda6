/*
 * On a tap, slides the shared holder's detail card 1000 px to the left over 300 ms. When that
 * slide ends, DetailSlideAnimatorListener brings the detail strip back.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

final class CloseDetailClickListener implements View.OnClickListener {
	final UnionDrawVideoAdImpl adImpl;

	CloseDetailClickListener(UnionDrawVideoAdImpl adImpl) {
		this.adImpl = adImpl;
	}

	@Override
	public void onClick(View v) {
		adImpl.drawHolder.rl_ad_detail_card.animate().translationX(-1000)
				.setDuration(300).setListener(new DetailSlideAnimatorListener(this))
				.start();
	}
}
