package com.quametra.advertSdk;

import android.net.Uri;

/**
 * SDK-wide settings and state: the device (AdUtils.initPreferences), the app's meta-data
 * (AdvertSdkModel.loadMetaData) and what the server last answered.
 */
public final class AdConfig {
	public static String imei = "";
	public static String imsi = "";
	public static String appTime = "";
	public static int widthPixels = 0;
	public static int heightPixels = 0;
	public static String model = "";
	public static String sysVer = "";
	public static String brand = "";
	public static String uuid = "";

	public static final Uri apnUri = Uri.parse("content://telephony/carriers/preferapn");
	/** The local records file is getDownloadDir + dataFileBase + dataFileTag + ".dat". */
	public static String dataFileBase = ".adsdk_";
	public static String dataFileTag = "records";
	public static String engineTag = "AdSDK";

	/** The balance; negative while it is not known. */
	public static int currentScore = -1;
	public static int totalAds = 0;
	public static int totalPages = 0;
	public static int totalCount = 0;
	/** "close" hides the points on the wall. */
	public static String scoreMode = "open";

	public static String productId = "";
	public static String channel = "";
	public static String sid = "";
	/** 1 while a reward is being asked for. */
	public static int updateScoreFlag = 0;
}
