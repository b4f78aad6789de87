/*
 * Applies background results to the spend screen on the handler's thread. Messages 10 and 11 end
 * the captcha fetch and either show the code or ask for a retry. Message 12 refreshes the balance
 * text, and 13 and 14 report how a spend turned out.
 */
package com.quametra.advertSdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AdverCheckHandler extends Handler {

	final AdverCheckActivity activity;

	AdverCheckHandler(AdverCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			// Reads the code entry of the map that VerifyCodeRunnable stored before sending 10;
			// the leading spaces pad the shown text.
			activity.view.captchaImage.setText("   " + activity.codeMap.get("code"));
			break;
		case 11:
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			Toast.makeText(activity, "验证码获取失败，请点击换一张重新获取", Toast.LENGTH_SHORT).show();
			break;
		case 12:
			activity.view.topHintText.setText(AdConfig.currentScore + "");
			break;
		case 13:
			activity.view.topHintText.setText(AdConfig.currentScore + "");
			// consumedScore is the amount the spend worker got back from the server before it
			// posted 13.
			Toast.makeText(AdverCheckActivity.instance, "成功消费积分：" + AdverCheckActivity.consumedScore + ",当前积分为：" + AdConfig.currentScore, Toast.LENGTH_SHORT).show();
			break;
		case 14:
			Toast.makeText(AdverCheckActivity.instance, "消费积分失败 ,当前积分为：" + AdConfig.currentScore, Toast.LENGTH_SHORT).show();
			break;
		}
		super.handleMessage(msg);
	}

}
