package com.quametra.advertSdk.modle;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ThousandFeet.net.engine.Engine;
import com.ThousandFeet.net.engine.LogUtil;
import com.ThousandFeet.net.engine.download.DownloadInfo;
import com.quametra.advertSdk.AdConfig;
import com.quametra.advertSdk.AdUtils;
import com.quametra.advertSdk.AdverCheckActivity;
import com.quametra.advertSdk.AdverWallActivity;
import com.quametra.advertSdk.UpdateScordNotifier;
import com.quametra.advertSdk.download.HttpHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's model: every request to the ad server (form fields posted to SERVER + name + ".do",
 * a JSON reply), the ads of the wall and their downloads.
 */
public final class AdvertSdkModel {
	static final String SERVER = "http://www.adwall.example/EScore_SDK/adWall/";
	static final String PREFERENCES = "com.quametra.advertSdk.SharedPreferences";

	// monitor actions (SendMonitorTask's ac)
	static final int ACTION_DOWNLOAD = 1;
	static final int ACTION_CANCEL = 2;
	static final int ACTION_DOWNLOADED = 3;
	static final int ACTION_INSTALL = 4;
	static final int ACTION_INSTALLED = 5;
	static final int ACTION_OPEN = 6;
	static final int ACTION_CLOSE = 7;

	/** The download notification of each ad, keyed by String.valueOf(adId). */
	public static Hashtable notifyThreads = new Hashtable();

	// init and balance run here one after the other, so a balance asked for after an init waits for it
	private static final ExecutorService worker = Executors.newSingleThreadExecutor();

	private static String openAppName = "";
	private static String openChannel = "";
	private static String openIsSystem = "";

	private AdvertSdkModel() {
	}

	private static void runOnMain(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public static byte[] getByteFromServer(Context context, String url, String content, int tries) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		String[] fields = content.split("&");
		for (int i = 0; i < fields.length; i++) {
			String[] field = fields[i].split("=", 2);
			pairs.add(new BasicNameValuePair(field[0], field.length > 1 ? field[1] : ""));
		}
		byte[] bytes = null;
		for (int i = 0; i < tries && bytes == null; i++) {
			bytes = HttpHelper.doPost(new HttpPost(url), pairs);
		}
		return bytes;
	}

	static JSONObject request(Context context, String name, String content) {
		return AdUtils.bytesToJson(getByteFromServer(context, SERVER + name + ".do", content, 1));
	}

	/** The app's manifest meta-data ADVERT_PRODUCT_ID and ADVERT_CHANNEL. */
	public static void loadMetaData(Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (metaData != null) {
				AdConfig.productId = metaData.getString("ADVERT_PRODUCT_ID", "");
				AdConfig.channel = metaData.getString("ADVERT_CHANNEL", "");
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.error("[AdSDK]", "loadMetaData err:" + e.toString());
		}
	}

	public static void setOpenParams(String appName, String channel, String isSystem) {
		openAppName = appName;
		openChannel = channel;
		openIsSystem = isSystem;
	}

	/** Tells the server of this device; it answers the device's uuid and this session's sid. */
	static void register(Context context) {
		JSONObject json = request(context, "register", "uuid=" + AdConfig.uuid + "&imei=" + AdConfig.imei
				+ "&imsi=" + AdConfig.imsi + "&model=" + AdConfig.model + "&sysVer=" + AdConfig.sysVer
				+ "&brand=" + AdConfig.brand + "&productId=" + AdConfig.productId + "&channel=" + AdConfig.channel
				+ "&appName=" + openAppName + "&openChannel=" + openChannel + "&isSystem=" + openIsSystem);
		if (json != null) {
			AdConfig.uuid = json.optString("uuid", AdConfig.uuid);
			AdConfig.sid = json.optString("sid", "");
			context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString("uuid", AdConfig.uuid).commit();
		}
	}

	public static void getScoreAsync(Context context, UpdateScordNotifier notifier) {
		worker.execute(new InitSdkTask(context.getApplicationContext(), notifier));
	}

	/** The balance into AdConfig.currentScore; -1 when the server can't be reached. */
	private static int fetchScore(Context context) {
		JSONObject json = request(context, "score", "uuid=" + AdConfig.uuid + "&productId=" + AdConfig.productId);
		if (json == null) {
			return -1;
		}
		AdConfig.currentScore = json.optInt("score", -1);
		return AdConfig.currentScore;
	}

	public static void getScoreWithNotifier(final Context context, final UpdateScordNotifier notifier) {
		worker.execute(new Runnable() {
			public void run() {
				final int score = fetchScore(context);
				runOnMain(new Runnable() {
					public void run() {
						if (score >= 0) {
							notifier.updateScoreSuccess(1, score, 0);
						} else {
							notifier.updateScoreFailed(1, "无法连接服务器");
						}
					}
				});
			}
		});
	}

	/** The balance for the wall or the spend screen, then message 12 to that screen. */
	public static void getScoreFromServer(Activity activity) {
		if (activity != null && fetchScore(activity) >= 0) {
			Handler handler = activity instanceof AdverWallActivity ? ((AdverWallActivity) activity).handler
					: ((AdverCheckActivity) activity).handler;
			handler.sendEmptyMessage(12);
		}
	}

	/** A fresh captcha: "code" to show and "key" to name it when spending; null on failure. */
	public static Map getCaptcha() {
		JSONObject json = request(null, "captcha", "uuid=" + AdConfig.uuid);
		if (json == null || !json.has("code")) {
			return null;
		}
		Map map = new HashMap();
		map.put("code", json.optString("code"));
		map.put("key", json.optString("key"));
		return map;
	}

	/** Asks the server to spend score points against the captcha; the amount spent, or 0. */
	public static int cutScoreFromServer(Activity activity, int score, Map codeMap, final UpdateScordNotifier notifier,
			String code) {
		JSONObject json = request(activity, "consume", "uuid=" + AdConfig.uuid + "&score=" + score + "&key="
				+ (codeMap == null ? "" : codeMap.get("key")) + "&code=" + code);
		final int consumed = json == null ? 0 : json.optInt("consumed", 0);
		final String msg = json == null ? "无法连接服务器" : json.optString("msg", "");
		if (json != null) {
			AdConfig.currentScore = json.optInt("score", AdConfig.currentScore);
		}
		runOnMain(new Runnable() {
			public void run() {
				if (consumed > 0) {
					notifier.updateScoreSuccess(2, AdConfig.currentScore, consumed);
				} else {
					notifier.updateScoreFailed(2, msg);
				}
			}
		});
		return consumed;
	}

	/** One page of the wall; null on failure. The icons are saved for AdUtils.loadLocalBitmap. */
	public static List getAdWallInfoList(Activity activity, int page) {
		JSONObject json = request(activity, "adList", "uuid=" + AdConfig.uuid + "&page=" + page);
		if (json == null) {
			return null;
		}
		try {
			AdConfig.totalPages = json.getInt("totalPages");
			AdConfig.totalCount = json.getInt("totalCount");
			JSONArray ads = json.getJSONArray("ads");
			List list = new LinkedList();
			for (int i = 0; i < ads.length(); i++) {
				JSONObject ad = ads.getJSONObject(i);
				AdWallInfo info = new AdWallInfo();
				info.id = ad.getInt("id");
				info.adId = ad.getInt("adId");
				info.title = ad.getString("title");
				info.desc = ad.getString("desc");
				info.iconUrl = ad.getString("iconUrl");
				info.path = ad.getString("url");
				info.fileName = ad.getString("fileName");
				info.size = ad.getInt("size");
				info.score = ad.getInt("score");
				info.packageName = ad.getString("packageName");
				info.versionCode = ad.getString("versionCode");
				info.versionName = ad.getString("versionName");
				info.tag = ad.getString("tag");
				info.priority = ad.getInt("priority");
				info.autoInstall = ad.getBoolean("autoInstall");
				if (isValidUrl(info.iconUrl)) {
					AdUtils.saveImage(activity, info.iconUrl);
				}
				list.add(info);
			}
			AdConfig.totalAds += list.size();
			return list;
		} catch (JSONException e) {
			LogUtil.error("[AdSDK]", "getAdWallInfoList err:" + e.toString());
			return null;
		}
	}

	/** The wall's ad with that adId, or null. */
	public static AdWallInfo findAdById(int id) {
		List ads = AdverWallActivity.adList;
		for (int i = 0; ads != null && i < ads.size(); i++) {
			if (((AdWallInfo) ads.get(i)).adId == id) {
				return (AdWallInfo) ads.get(i);
			}
		}
		return null;
	}

	public static boolean isValidUrl(String url) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));
	}

	static void sendMonitor(Context context, AdWallInfo info, int action, int osc) {
		new Thread(new SendMonitorTask(info, action, osc, context)).start();
	}

	private static String apkFile(AdWallInfo info) {
		return info.downloadInfo.mDestination + info.fileName;
	}

	/** A tap on an ad, by its state: download, cancel the download, install, or open. */
	public static void addDownloadTask(Context context, AdWallInfo info, int osc) {
		switch (info.state) {
		case 0:
			info.downloadInfo = new DownloadInfo(info.adId, info.path,
					AdUtils.getDownloadDir(context, AdUtils.isExternalStorageMounted()), info.fileName);
			info.state = 1;
			if (AdverWallActivity.instance != null) {
				AdverWallActivity.instance.handler.sendEmptyMessage(15); // the row shows it downloading
			}
			sendMonitor(context, info, ACTION_DOWNLOAD, osc);
			new Thread(new AddDownloadTask(info, context.getApplicationContext())).start();
			break;
		case 1:
			sendMonitor(context, info, ACTION_CANCEL, osc);
			notifyCancel(info.adId);
			break;
		case 3:
			sendMonitor(context, info, ACTION_INSTALL, osc);
			AdUtils.installApk(context, apkFile(info));
			break;
		case 5:
			sendMonitor(context, info, ACTION_OPEN, osc);
			AdUtils.openPackage(context, info.packageName);
			break;
		}
	}

	public static void startNotifyThread(Context context, AdWallInfo info) {
		NotifyThread thread = new NotifyThread(context, info);
		notifyThreads.put(String.valueOf(info.adId), thread);
		thread.start();
	}

	/**
	 * Ends the download notification of an ad (CancelNotifyTask). A download that has got all its
	 * bytes turns downloaded first, and its ad stays in notifyThreads until its package is added.
	 */
	public static void notifyCancel(final int id) {
		new Thread(new Runnable() {
			public void run() {
				final NotifyThread thread = (NotifyThread) notifyThreads.get(String.valueOf(id));
				DownloadInfo download = thread == null ? null : thread.adInfo.downloadInfo;
				boolean downloaded = download != null && thread.adInfo.state == 1 && download.mTotalBytes > 0
						&& download.mCurrentBytes >= download.mTotalBytes;
				if (downloaded) {
					thread.adInfo.state = 3;
					sendMonitor(thread.context, thread.adInfo, ACTION_DOWNLOADED, 0);
				}
				new CancelNotifyTask(id).run();
				if (downloaded) {
					notifyThreads.put(String.valueOf(id), thread);
					if (thread.adInfo.autoInstall) {
						runOnMain(new Runnable() {
							public void run() {
								AdUtils.installApk(thread.context, apkFile(thread.adInfo));
							}
						});
					}
				}
			}
		}).start();
	}

	public static void deleteDownloadTask(DownloadInfo downloadInfo) {
		Engine.getInstance().deleteDownloadTask(downloadInfo);
	}

	/** The package of a downloaded ad has been added: the ad is installed and its reward asked for. */
	public static boolean prepareInstall(Context context, AdWallInfo info, int count, int osc) {
		if (!AdUtils.isPackageInstalled(context, info.packageName)) {
			return false;
		}
		info.state = 5;
		sendMonitor(context, info, ACTION_INSTALLED, osc);
		new Thread(new UpdateScoreTask(context)).start();
		return true;
	}

	/** Asks the server for the rewards due; the wall hears message 12 with "updateScore" or 13 with "msg". */
	public static void visitFromServer(Context context, UpdateScordNotifier notifier, int type, int count) {
		JSONObject json = request(context, "visit", "uuid=" + AdConfig.uuid + "&type=" + type + "&count=" + count);
		Message notice = Message.obtain();
		Bundle data = new Bundle();
		if (json != null && json.has("score")) {
			AdConfig.currentScore = json.optInt("score");
			notice.what = 12;
			data.putInt("updateScore", json.optInt("updateScore", 0));
		} else {
			notice.what = 13;
			if (json != null) {
				data.putString("msg", json.optString("msg"));
			}
		}
		AdConfig.updateScoreFlag = 0;
		if (AdverWallActivity.instance != null) {
			notice.setData(data);
			AdverWallActivity.instance.handler.sendMessage(notice);
		}
	}

	/** Keeps the close in the local records file; the next init sends it (SendSupplementTask). */
	public static void recordAppClose(Context context) {
		String path = AdUtils.getDataFilePath(context);
		new File(path).getParentFile().mkdirs();
		try {
			JSONObject record = new JSONObject();
			record.put("uuid", AdConfig.uuid);
			record.put("ac", ACTION_CLOSE);
			record.put("time", System.currentTimeMillis());
			AdUtils.writeJsonFile(path, record.toString());
		} catch (JSONException e) {
			LogUtil.error("[AdSDK]", "recordAppClose err:" + e.toString());
		}
	}
}
