/*
 * Worker that performs the spend. It marks the spend as started and asks AdvertSdkModel to cut the
 * static requested amount, passing the captcha map, the notifier and the trimmed input. It then
 * stores the returned amount and posts 13 when it is above zero, or 14 otherwise.
 */
package com.quametra.advertSdk;

import com.quametra.advertSdk.modle.AdvertSdkModel;

final class ConsumeScoreRunnable implements Runnable {
	final ConfirmClickListener listener;

	ConsumeScoreRunnable(ConfirmClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		// Set first so the screen can tell that a spend was begun.
		listener.activity.consumeStarted = true;
		AdverCheckActivity.consumedScore = AdvertSdkModel.cutScoreFromServer(AdverCheckActivity.instance, AdverCheckActivity.consumeScore, listener.activity.codeMap, AdverCheckActivity.notifier, listener.activity.view.captchaInput.getText().toString().trim());
		// A returned amount of 0 or below counts as a failed spend.
		if (AdverCheckActivity.consumedScore > 0) {
			AdverCheckActivity.instance.handler.sendEmptyMessage(13);
		} else {
			AdverCheckActivity.instance.handler.sendEmptyMessage(14);
		}
	}
}
