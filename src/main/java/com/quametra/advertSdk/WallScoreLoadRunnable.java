/*
 * Worker body that loads the ad wall's point balance from the server through the static wall
 * instance; it is started only when the cached balance is negative.
 */
package com.quametra.advertSdk;

import com.quametra.advertSdk.modle.AdvertSdkModel;

final class WallScoreLoadRunnable implements Runnable {
	final AdverWallActivity activity;

	WallScoreLoadRunnable(AdverWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		AdvertSdkModel.getScoreFromServer(AdverWallActivity.instance);
	}
}
