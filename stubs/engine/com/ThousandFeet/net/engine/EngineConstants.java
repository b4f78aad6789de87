/*
 * Stand-in for the outside download engine com.ThousandFeet.net.engine, which no registry serves:
 * a small working replacement with only the members the SDK calls. See README.md, "Stand-ins".
 */
package com.ThousandFeet.net.engine;

public final class EngineConstants {
	public static final String LogTag = "[Engine]";
	/** Where a download goes: the DownloadInfo's own mDestination. */
	public static final int defaultLocation = 0;
	/** notifyDownloadError's errorType when the transfer failed. */
	public static final int ERROR_NETWORK = 1;

	private EngineConstants() {
	}
}
