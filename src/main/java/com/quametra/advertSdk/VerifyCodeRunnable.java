/*
 * Worker that fetches a captcha map and stores it on the activity, then posts 10 on success or 11
 * when the map is null. The store must come before the message because the handler reads the map.
 */
package com.quametra.advertSdk;

import com.quametra.advertSdk.modle.AdvertSdkModel;

final class VerifyCodeRunnable implements Runnable {
	final AdverCheckActivity activity;

	VerifyCodeRunnable(AdverCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.codeMap = AdvertSdkModel.getCaptcha();
		if (activity.codeMap != null) {
			AdverCheckActivity.instance.handler.sendEmptyMessage(10);
		} else {
			AdverCheckActivity.instance.handler.sendEmptyMessage(11);
		}
	}
}
