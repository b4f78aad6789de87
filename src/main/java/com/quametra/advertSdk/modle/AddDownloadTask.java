/*
 * Starts or restarts the download for one ad entry. It deletes any file already at the
 * destination, registers the entry's notification thread, then queues info.downloadInfo with the
 * engine at the default location. Any exception is only logged.
 */
package com.quametra.advertSdk.modle;

import android.content.Context;

import com.ThousandFeet.net.engine.Engine;
import com.ThousandFeet.net.engine.EngineConstants;
import com.ThousandFeet.net.engine.LogUtil;

import java.io.File;

final class AddDownloadTask implements Runnable {
	private final AdWallInfo info;
	private final Context context;

	AddDownloadTask(AdWallInfo info, Context context) {
		super();
		this.info = info;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			// The path is mDestination joined directly to fileName, so mDestination must end with
			// a separator.
			File file = new File(info.downloadInfo.mDestination
					+ info.fileName);
			if (file.exists()) {
				file.delete();
			}
			// The notification thread is registered before the engine gets the task.
			AdvertSdkModel.startNotifyThread(context,info);			
			Engine.getInstance().addDownloadTask(info.downloadInfo,
					EngineConstants.defaultLocation);
		} catch (Exception e) {
			LogUtil
					.error(
							"[Download]",
							"AdvertSdkModel->addDownloadThread addDownload err:"
									+ e.toString());
			e.printStackTrace();
		}
	}

}
