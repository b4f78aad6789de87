/*
 * Stand-in for the outside download engine com.ThousandFeet.net.engine, which no registry serves:
 * a small working replacement with only the members the SDK calls. See README.md, "Stand-ins".
 */
package com.ThousandFeet.net.engine.download;

/** One download: where from, where to, and how far it has got. */
public final class DownloadInfo {
	public final int mId;
	public final String mUrl;
	public final String mDestination;
	public final String mFileName;
	public volatile long mCurrentBytes = 0;
	public volatile long mTotalBytes = 0;
	/** bytes a second over the last second, and over the whole download */
	public volatile long mRate = 0;
	public volatile long mAverageRate = 0;
	public volatile int mPercentage = 0;

	public DownloadInfo(int id, String url, String destination, String fileName) {
		mId = id;
		mUrl = url;
		mDestination = destination;
		mFileName = fileName;
	}
}
