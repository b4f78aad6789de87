/*
 * Sends the adjs string and the channel to the supplement endpoint through
 * AdvertSdkModel.getByteFromServer with 2, making a single attempt and logging the reply or the
 * failure.
 */
package com.quametra.advertSdk.modle;

import android.content.Context;

import com.ThousandFeet.net.engine.LogUtil;
import com.quametra.advertSdk.AdConfig;

final class SendSupplementTask implements Runnable {
	private final String adjs;
	private final Context context;

	SendSupplementTask(String adjs, Context context) {
		super();
		this.adjs = adjs;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			String url = "http://www.adwall.example/EScore_SDK/adWall/supplementMonitor.do";
			// adjs is inserted without URL encoding, so it must already be safe to use in a form
			// body.
			String content = "adjs=" + adjs + "&channel="+ AdConfig.channel;						
			byte[] ByteFromServer = AdvertSdkModel.getByteFromServer(context, url, content,2);
			if (ByteFromServer == null) {
				LogUtil.debug("[AdSDK]", "sendSupplementAction is failed ByteFromServer:null ");	
			} else {
				LogUtil.debug("[AdSDK]", "sendSupplementAction is ok ByteFromServer:"
								+ new String(ByteFromServer));
			}
		} catch (Exception e) {
			LogUtil.error("[AdSDK]","Faild to get sendSupplementAction err:" + e.toString());
			e.printStackTrace();
		}

	}

}
