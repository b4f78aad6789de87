/*
 * Stand-in for the outside download engine com.ThousandFeet.net.engine, which no registry serves:
 * a small working replacement with only the members the SDK calls. See README.md, "Stand-ins".
 */
package com.ThousandFeet.net.engine;

import android.util.Log;

public final class LogUtil {
	private LogUtil() {
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
