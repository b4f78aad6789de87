/*
 * Worker body that fetches the spend screen's point balance from the server, passing the static
 * instance rather than the stored activity.
 */
package com.quametra.advertSdk;

import com.quametra.advertSdk.modle.AdvertSdkModel;

final class CheckScoreLoadRunnable implements Runnable {
	final AdverCheckActivity activity;

	CheckScoreLoadRunnable(AdverCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		AdvertSdkModel.getScoreFromServer(AdverCheckActivity.instance);
	}
}
