/*
 * Reports one ad action to the monitor endpoint. The body holds uuid, the entry's id and adId,
 * sid, the action flag, channel and osc. It is sent through AdvertSdkModel.getByteFromServer with
 * 4. The single attempt's result is only logged.
 */
package com.quametra.advertSdk.modle;

import android.content.Context;

import com.ThousandFeet.net.engine.LogUtil;
import com.quametra.advertSdk.AdConfig;

final class SendMonitorTask implements Runnable {
	private final AdWallInfo adWallInfo;
	private final int actionFlag;
	private final int osc;
	private final Context context;

	SendMonitorTask(AdWallInfo adInfo, int action_flag,
			int osc, Context context) {
		adWallInfo = adInfo;
		actionFlag = action_flag;
		this.osc = osc;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			String url = "http://www.adwall.example/EScore_SDK/adWall/monitor.do";
			// Values are joined without URL encoding, so none may contain '&' or '='.
			String content = "uuid=" + AdConfig.uuid + "&advId="
					+ adWallInfo.id + "&adId=" + adWallInfo.adId
					+ "&sid=" + AdConfig.sid + "&ac=" + actionFlag
					+ "&channel=" + AdConfig.channel + "&osc=" + osc;
			// A null result means the request failed; a non-null reply is only logged as text.
			byte[] ByteFromServer = AdvertSdkModel.getByteFromServer(context, url, content,4);
			if (ByteFromServer == null) {
				LogUtil.debug("[AdSDK]", "sendMonitorAction is failed  action_flag:"
								+ actionFlag
								+ " ByteFromServer:null ");
			} else {
				LogUtil.debug("[AdSDK]", "sendMonitorAction is ok  action_flag:"
								+ actionFlag
								+ " ByteFromServer:"
								+ new String(ByteFromServer));
			}
		} catch (Exception e) {
			LogUtil.error("[AdSDK]", "Faild to get sendMonitorAction action_flag:"
							+ actionFlag+" err:"+e.toString());
			e.printStackTrace();
		}
	}

}
