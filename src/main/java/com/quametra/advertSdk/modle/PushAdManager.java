package com.quametra.advertSdk.modle;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quametra.advertSdk.AdConfig;
import com.quametra.advertSdk.AdverWallActivity;

import org.json.JSONObject;

/**
 * Pushes the server's next ad as a notification that opens the wall through OpenWallReceiver.
 */
public final class PushAdManager {
	static final int PUSH_NOTIFICATION_ID = 1;
	/** When the last ad was pushed; 0 while none has been. */
	public static long lastPushTime = 0L;
	/** Minutes to wait before the next push, as the server last said. */
	public static int pushDelay = 0;
	/** True while a push is on its way. */
	public static boolean pushScheduled = false;

	private PushAdManager() {
	}

	/** A tap on the pushed ad: opens the wall through launch(), which resets its paging. */
	public static final class OpenWallReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			AdverWallActivity.launch(context);
		}
	}

	public static void pushNextAd(Context context, final boolean silent) {
		if (pushScheduled) {
			return;
		}
		pushScheduled = true;
		final Context app = context.getApplicationContext();
		new Thread(new Runnable() {
			public void run() {
				JSONObject ad = AdvertSdkModel.request(app, "pushAd", "uuid=" + AdConfig.uuid);
				if (ad != null && ad.has("title")) {
					Intent intent = new Intent(app, OpenWallReceiver.class);
					Notification.Builder builder = new Notification.Builder(app)
							.setSmallIcon(android.R.drawable.stat_notify_more)
							.setContentTitle(ad.optString("title"))
							.setContentText(ad.optString("desc"))
							.setContentIntent(PendingIntent.getBroadcast(app, 0, intent, PendingIntent.FLAG_IMMUTABLE))
							.setAutoCancel(true);
					if (!silent) {
						builder.setDefaults(Notification.DEFAULT_SOUND);
					}
					((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
							.notify(PUSH_NOTIFICATION_ID, builder.build());
					lastPushTime = System.currentTimeMillis();
					pushDelay = ad.optInt("pushDelay", pushDelay);
				}
				pushScheduled = false;
			}
		}).start();
	}
}
