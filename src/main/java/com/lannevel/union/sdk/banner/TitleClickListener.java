/*
 * Handles taps on the title row of a tt feed ad whose interaction type is 4. For other types, the
 * title row is registered as an ordinary SDK click view instead. The custom item listener hears
 * the interaction type before the dialog appears, and the dialog's buttons go to
 * DownloadDialogListener.
 */
package com.lannevel.union.sdk.banner;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

final class TitleClickListener implements View.OnClickListener {
	final UnionDrawVideoAdImpl adImpl;
	final Context context;
	final TTDrawFeedAd ttFeedAd;

	TitleClickListener(UnionDrawVideoAdImpl adImpl, Context context, TTDrawFeedAd ttFeedAd) {
		this.adImpl = adImpl;
		this.context = context;
		this.ttFeedAd = ttFeedAd;
	}

	@Override
	public void onClick(View v) {
		BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
		Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context,
				new DownloadDialogListener(this),
				adImpl.adInfo);

		if (adImpl.customItemClickListener != null) {
			adImpl.customItemClickListener.onTitleClick(ttFeedAd.getInteractionType());
		}
		// The dialog is built on every tap but shown only while the tracked current activity
		// exists and is neither destroyed nor finishing. Showing a dialog on a window that is
		// going away would throw.
		if (UnionActivityUtils.getInstance().getCurrentActivity() != null &&
				!UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() &&
				!UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
			dialog.show();
		}
	}
}
