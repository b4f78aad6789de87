/*
 * Holds one ad-wall download entry: ids, display text, package and version data, the engine's
 * DownloadInfo and the flags the tasks in this package read and update. CancelNotifyTask,
 * NotficationService and ReceiveInstalledAppTask branch on state and autoInstall.
 */
package com.quametra.advertSdk.modle;

import com.ThousandFeet.net.engine.download.DownloadInfo;

import java.io.Serializable;

public final class AdWallInfo implements Serializable {
	public DownloadInfo downloadInfo = null;

	public int id;

	public int adId;

	public String title;

	public String fileName;

	public String desc;

	public String iconUrl;

	public String path;

	public int size;

	public int score;

	public String packageName;

	public String versionCode;

	public String versionName;

	/**
	 * Starts at 0; other code compares it with 0, 1 and 3 and resets it to 0.
	 */
	public int state = 0;

	public boolean cancelled = false;

	public int addFlag;

	public String tag;

	public int priority;

	public boolean autoInstall;

	public int position;

	@Override
	public final String toString() {
		// Leaves out cancelled, tag, priority, autoInstall and position, and labels addFlag as
		// "addFlg".
		return "AdWallInfo [downloadInfo=" + downloadInfo + ", id=" + id
				+ ", adId=" + adId + ", title=" + title + ", fileName="
				+ fileName + ", desc=" + desc + ", iconUrl=" + iconUrl + ", path=" + path + ", size="
				+ size + ", score=" + score + ", packageName=" + packageName
				+ ", versionCode=" + versionCode + ", versionName="
				+ versionName + ", state=" + state + ", addFlg=" + addFlag
				+ "]";
	}
}
