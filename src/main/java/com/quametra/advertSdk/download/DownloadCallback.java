/*
 * Receives the download engine's callbacks as its AppApiInterface listener: it supplies the
 * engine's configuration and reacts to download events. Progress and error events are only logged.
 * A finished download passes its mId to AdvertSdkModel.notifyCancel. The single instance comes
 * from getInstance and is handed to the engine when InitSdkTask runs.
 */
package com.quametra.advertSdk.download;

import com.ThousandFeet.net.engine.AppApiInterface;
import com.ThousandFeet.net.engine.EngineConfigInfo;
import com.ThousandFeet.net.engine.EngineConstants;
import com.ThousandFeet.net.engine.LogUtil;
import com.ThousandFeet.net.engine.download.DownloadInfo;
import com.quametra.advertSdk.AdConfig;
import com.quametra.advertSdk.modle.AdvertSdkModel;

import java.util.List;

public final class DownloadCallback implements AppApiInterface {
	private static DownloadCallback instance = null;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static DownloadCallback getInstance() {
		if (instance == null) {
			instance = new DownloadCallback();
		}
		return instance;
	}

	@Override
	public final EngineConfigInfo getEngineConfigInfo() {
		// Stays null if the EngineConfigInfo constructor throws, because the catch below swallows
		// the exception, so the engine can receive null.
		EngineConfigInfo mEngineConfigInfo = null;

		try {
			mEngineConfigInfo = new EngineConfigInfo("/AdDownloads/.Log/", AdConfig.engineTag, 3);
		} catch (Exception e) {
		}
		return mEngineConfigInfo;
	}

	@Override
	public final void notifyAppEngineClose(List list) {
	}

	@Override
	public final void notifyDownloadError(DownloadInfo downloadInfo, int errorType) {
		LogUtil.debug(EngineConstants.LogTag, "notifyDownloadError errorType:" + errorType);
	}

	@Override
	public final void notifyQdaTasksToDownload(List list, boolean flag) {
	}

	@Override
	public final void notifyApp(DownloadInfo downloadInfo) {
		// Builds one progress line from the DownloadInfo counters: current and total bytes,
		// current and average rate, and percentage.
		LogUtil.debug(EngineConstants.LogTag, new StringBuilder(String.valueOf(downloadInfo.mFileName)).append(
				": downloaded ").append(downloadInfo.mCurrentBytes).append(" bytes ,total is ").append(
				downloadInfo.mTotalBytes).append(" bytes.").append(" rate:").append(downloadInfo.mRate)
				.append(" bytes/second").append(",Arate:").append(downloadInfo.mAverageRate).append(" ,Percentage:")
				.append(downloadInfo.mPercentage).toString());
	}

	@Override
	public final void notifyDownloadFinish(DownloadInfo downloadInfo) {
		LogUtil.debug(EngineConstants.LogTag, "DownloadTask is finish,downloadInfo:" + downloadInfo);
		// Passing the finished task's mId here ends the notification tracking that AddDownloadTask
		// set up for that download.
		AdvertSdkModel.notifyCancel(downloadInfo.mId);
	}
}
