/*
 * Runs when a package is reported as installed. Holding the notifyThreads lock, it scans every
 * tracked entry for a state-3 entry whose packageName matches case-insensitively, and counts the
 * matches. It passes the last match and the count to prepareInstall. When that returns true, it
 * ends the entry's tracking by adId and sends message 5 to the ad wall if it is open.
 */
package com.quametra.advertSdk.modle;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.ThousandFeet.net.engine.LogUtil;
import com.quametra.advertSdk.AdverWallActivity;

import java.util.Enumeration;

final class ReceiveInstalledAppTask implements Runnable {
	private final String packageName;
	private final Context context;

	ReceiveInstalledAppTask(String packageName, Context context) {
		super();
		this.packageName = packageName;
		this.context = context;
	}

	@Override
	public final void run() {
		// Holding the map's lock keeps the enumeration steady while entries are read, and
		// notifyCancel is called while the lock is still held.
		synchronized (AdvertSdkModel.notifyThreads) {
			try {
				Enumeration keys = AdvertSdkModel.notifyThreads.keys();
				NotifyThread thread;
				// This empty object is only used once a match replaces it, since size greater than
				// 0 implies a match.
				AdWallInfo info = new AdWallInfo();
				int size = 0;
				while (keys.hasMoreElements()) {
					thread = (NotifyThread) AdvertSdkModel.notifyThreads.get(keys.nextElement());
					AdWallInfo installAdInfo = thread.adInfo;
					// An entry with a null packageName throws here, and the catch below abandons
					// the whole scan.
					if (installAdInfo.packageName
							.equalsIgnoreCase(packageName)
							&& installAdInfo.state == 3) {
						size++;
						// With several matches, the last one in enumeration order is the one
						// passed on, together with their count.
						info = installAdInfo;
					}
				}
				if (size > 0) {
					boolean installed = AdvertSdkModel.prepareInstall(context, info,size, 1);
					if (installed) {						
						AdvertSdkModel.notifyCancel(info.adId);
						if (AdverWallActivity.instance != null) {									
							Message notice = Message.obtain();
							notice.what = 5;
							Bundle data = new Bundle();
							data.putLong("mId", info.adId);
							notice.setData(data);
							AdverWallActivity.instance.handler.sendMessage(notice);								
						}
					}
				}
			} catch (Exception e) {
				LogUtil.error("[AdSDK]", "receiveInstalledApp packageName:"
								+ packageName+" err:"+e.toString());
				e.printStackTrace();
			}
		}
	}

}
