/*
 * Initialises the SDK in a fixed order. It resets the PushAdManager schedule and builds a JSON
 * descriptor with product id, channel tags and an oem field. It then initialises the Engine with
 * the DownloadCallback singleton and that descriptor, loads preferences, and starts MonitorEngine
 * with the notifier. An exception at any step skips every later step and is only logged.
 */
package com.quametra.advertSdk.modle;

import android.content.Context;
import android.util.Log;

import com.ThousandFeet.net.engine.Engine;
import com.quametra.advertSdk.AdConfig;
import com.quametra.advertSdk.AdUtils;
import com.quametra.advertSdk.UpdateScordNotifier;
import com.quametra.advertSdk.download.DownloadCallback;

import org.json.JSONObject;

final class InitSdkTask implements Runnable {
	private final Context context;
	private final UpdateScordNotifier notifier;
	
	InitSdkTask(Context context, UpdateScordNotifier notifier) {
		super();
		this.context = context;
		this.notifier = notifier;
	}
	
	@Override
	public final void run() {
		try {
			// Clearing these fields means no earlier push schedule survives a new init.
			PushAdManager.pushScheduled = false;
			PushAdManager.lastPushTime = 0L;
			PushAdManager.pushDelay = 0;
			JSONObject content = new JSONObject();
			content.put("product_id", AdConfig.productId);			
			content.put("channel", AdUtils.getSdkTag());			
			content.put("sub_channel", AdUtils.getSubTag());
			content.put("oem", "123");
			// The DownloadCallback singleton becomes the engine's listener here.
			Engine.getInstance().init(DownloadCallback.getInstance(),context,content);			
			AdUtils.initPreferences(context);			
			MonitorEngine.getInstance().start(context,notifier);
		} catch (Exception e) {
			Log.e("[AdSDK]", "initAdvertSDK err:"+e.toString());
		}
	}

}
