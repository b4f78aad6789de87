package com.quametra.advertSdk.modle;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ThousandFeet.net.engine.download.DownloadInfo;
import com.quametra.advertSdk.AdUtils;

/**
 * The progress notification of one download, refreshed every second until finish(); a tap on it
 * reaches NotficationService with the ad's id as "download".
 */
public final class NotifyThread extends Thread {
	public AdWallInfo adInfo;
	final Context context;
	private final NotificationManager manager;
	private boolean finished = false;

	NotifyThread(Context context, AdWallInfo adInfo) {
		this.context = context;
		this.adInfo = adInfo;
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void run() {
		Intent intent = new Intent(context, NotficationService.class).putExtra("download", adInfo.adId);
		PendingIntent pending = PendingIntent.getService(context, adInfo.adId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		while (true) {
			DownloadInfo download = adInfo.downloadInfo;
			double done = download.mTotalBytes > 0 ? download.mCurrentBytes * 1.0D / download.mTotalBytes : 0.0D;
			Notification notification = new Notification.Builder(context)
					.setSmallIcon(android.R.drawable.stat_sys_download)
					.setContentTitle(adInfo.title)
					.setContentText(AdUtils.formatProgress(done))
					.setContentIntent(pending)
					.setOngoing(true)
					.build();
			synchronized (this) {
				if (finished) {
					return;
				}
				manager.notify(adInfo.adId, notification);
			}
			try {
				sleep(1000L);
			} catch (InterruptedException e) {
				// finish() wakes it up
			}
		}
	}

	public synchronized void finish() {
		finished = true;
		interrupt();
		manager.cancel(adInfo.adId);
	}
}
