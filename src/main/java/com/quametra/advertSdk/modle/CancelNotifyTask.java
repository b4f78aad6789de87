/*
 * Ends tracking of one download id. It finds the NotifyThread stored in
 * AdvertSdkModel.notifyThreads under String.valueOf(id) and finishes it. While the ad wall is
 * open, it posts a message whose what matches state 0 or 3. A state-1 entry without autoInstall
 * has its engine task deleted. The map entry is removed last, and errors are only logged.
 */
package com.quametra.advertSdk.modle;

import android.os.Bundle;
import android.os.Message;

import com.ThousandFeet.net.engine.LogUtil;
import com.quametra.advertSdk.AdverWallActivity;

final class CancelNotifyTask implements Runnable {
	private final int id;

	CancelNotifyTask(int id) {
		super();
		this.id = id;
	}

	@Override
	public final void run() {
		try {
			NotifyThread thread = (NotifyThread) AdvertSdkModel.notifyThreads
					.get(String.valueOf(id));
			if (thread != null) {
				LogUtil.debug("[AdSDK]", "notifyCancle thread:"
						+ thread.toString());
				thread.finish();
				if (AdverWallActivity.instance != null) {
					// Messages carry the id as a long under "mId", so the handler reads it with
					// getLong.
					if (thread.adInfo.state == 3) {
						Message notice = Message.obtain();
						notice.what = 3;
						Bundle data = new Bundle();
						data.putLong("mId", id);
						notice.setData(data);
						AdverWallActivity.instance.handler
								.sendMessage(notice);
					}
					if (thread.adInfo.state == 0) {
						Message notice = Message.obtain();
						notice.what = 0;
						Bundle data = new Bundle();
						data.putLong("mId", id);
						notice.setData(data);
						AdverWallActivity.instance.handler
								.sendMessage(notice);
					}
				}
				// A download still in state 1 without autoInstall is deleted from the engine, and
				// its state is reset to 0 only while the ad wall is open.
				if ((!thread.adInfo.autoInstall)
						&& thread.adInfo.state == 1) {
					AdvertSdkModel
							.deleteDownloadTask(thread.adInfo.downloadInfo);
					if (AdverWallActivity.instance != null) {
						thread.adInfo.state = 0;
						Message notice = Message.obtain();
						notice.what = 0;
						Bundle data = new Bundle();
						data.putLong("mId", id);
						notice.setData(data);
						AdverWallActivity.instance.handler
								.sendMessage(notice);
					}
				}
				// Removal comes last; NotficationService waits for this entry to disappear before
				// re-adding a state-0 download.
				AdvertSdkModel.notifyThreads.remove(String.valueOf(id));
			}
		} catch (Exception e) {
			LogUtil.error("[AdSDK]", "notifyCancle err:" + e.toString());
			e.printStackTrace();
		}
	}

}
