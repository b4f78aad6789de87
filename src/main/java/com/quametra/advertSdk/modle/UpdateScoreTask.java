/*
 * Sets AdConfig.updateScoreFlag to 1, then calls AdvertSdkModel.visitFromServer with null, 1 and
 * 0; the flag is always set before the call.
 */
package com.quametra.advertSdk.modle;

import android.content.Context;

import com.quametra.advertSdk.AdConfig;

final class UpdateScoreTask implements Runnable {
	private final Context context;
	UpdateScoreTask(Context context) {
		super();
		this.context = context;
	}

	@Override
	public final void run() {
		AdConfig.updateScoreFlag = 1;
		AdvertSdkModel.visitFromServer(context, null, 1, 0);
	}

}
