/*
 * Handles the two buttons of the download-confirm dialog that TitleClickListener opens. Cancel
 * only forwards to the custom item listener. Download first performs a click on the tt action row,
 * which is registered with the SDK as a click view, and then notifies the listener.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.ui.UnionSDKDialog;

final class DownloadDialogListener implements UnionSDKDialog.OnDownloadDialogBtnClickListener {
	final TitleClickListener titleClickListener;

	DownloadDialogListener(TitleClickListener titleClickListener) {
		this.titleClickListener = titleClickListener;
	}

	@Override
	public void onCancel() {
		if (titleClickListener.adImpl.customItemClickListener != null) {
			titleClickListener.adImpl.customItemClickListener.onCancel();
		}
	}

	@Override
	public void onDownload() {
		titleClickListener.adImpl.ttHolder.layoutAction.performClick();
		if (titleClickListener.adImpl.customItemClickListener != null) {
			titleClickListener.adImpl.customItemClickListener.onDownload();
		}
	}
}
