package com.quametra.advertSdk;

import com.quametra.advertSdk.modle.AdvertSdkModel;

/**
 * Loads the balance. The result reaches the screen through the static instance.
 */
final class CodeLoadRunnable implements Runnable {
	final AdverCheckActivity activity;

	CodeLoadRunnable(AdverCheckActivity dialog) {
		this.activity = dialog;
	}

	@Override
	public final void run() {
		AdvertSdkModel.getScoreFromServer(AdverCheckActivity.instance);
	}
}
