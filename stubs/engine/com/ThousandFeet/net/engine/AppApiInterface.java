/*
 * Stand-in for the outside download engine com.ThousandFeet.net.engine, which no registry serves:
 * a small working replacement with only the members the SDK calls. See README.md, "Stand-ins".
 */
package com.ThousandFeet.net.engine;

import com.ThousandFeet.net.engine.download.DownloadInfo;

import java.util.List;

/** What the engine tells its user. */
public interface AppApiInterface {
	EngineConfigInfo getEngineConfigInfo();

	void notifyAppEngineClose(List list);

	void notifyDownloadError(DownloadInfo downloadInfo, int errorType);

	void notifyQdaTasksToDownload(List list, boolean flag);

	void notifyApp(DownloadInfo downloadInfo);

	void notifyDownloadFinish(DownloadInfo downloadInfo);
}
