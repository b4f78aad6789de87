/*
 * Click handler for the change-captcha text. Each click shows the progress dialog and starts a
 * fresh captcha fetch.
 */
package com.quametra.advertSdk;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final AdverCheckActivity activity;

	RefreshClickListener(AdverCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.fetchCode();
	}
}
