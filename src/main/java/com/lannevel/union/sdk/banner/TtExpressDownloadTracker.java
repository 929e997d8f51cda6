/*
 * Reports the download milestones of a tt express ad with interaction type 4, each one once. The
 * first progress callback reports a start. The first finish reports completion and, when ad info
 * exists, passes the info to AdDownloadTracker under its key. Paused, failed, installed and idle
 * events have no effect.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.download.AdDownloadTracker;

final class TtExpressDownloadTracker implements TTAppDownloadListener {
	final UnionDrawVideoAdImpl adImpl;

	/**
	 * These flags latch the once-only reports and are never reset; each setInteractionListener
	 * setup creates a fresh instance with both flags false.
	 */
	private boolean downloadActive = false;
	private boolean downloadFinished = false;

	TtExpressDownloadTracker(UnionDrawVideoAdImpl adImpl) {
		this.adImpl = adImpl;
	}

	@Override
	public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
		if (!downloadActive) {
			AdEventReporter.reportDownloadStart(adImpl.adInfo);
			downloadActive = true;
		}
	}

	@Override
	public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
	}

	@Override
	public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
	}

	@Override
	public void onDownloadFinished(long totalBytes, String fileName, String appName) {
		if (!downloadFinished) {
			AdEventReporter.reportDownloadFinish(adImpl.adInfo);
			if (adImpl.adInfo != null) {
				AdDownloadTracker.trackDownload(adImpl.adInfo.key, adImpl.adInfo);
			}
			downloadFinished = true;
		}
	}

	@Override
	public void onInstalled(String fileName, String appName) {
	}

	@Override
	public void onIdle() {
	}
}
