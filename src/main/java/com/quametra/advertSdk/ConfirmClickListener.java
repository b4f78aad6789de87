/*
 * Submit handler for the spend screen. It rejects empty captcha input and refuses a spend larger
 * than the known balance. Otherwise it starts the spend worker. Once input is present, the screen
 * closes whether or not a spend was started.
 */
package com.quametra.advertSdk;

import android.view.View;
import android.widget.Toast;

final class ConfirmClickListener implements View.OnClickListener {
	final AdverCheckActivity activity;

	ConfirmClickListener(AdverCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.view.captchaInput == null || activity.view.captchaInput.getText().toString().trim().length() <= 0) {
			Toast.makeText(activity, "输入验证码错误，请重新输入", Toast.LENGTH_SHORT).show();
			return;
		}

		// For example, spending 50 with a balance of 30 is refused here without a server call.
		if (AdverCheckActivity.consumeScore > AdConfig.currentScore) {
			Toast.makeText(activity, "消费积分大于当前积分，消费失败", Toast.LENGTH_SHORT).show();
		} else {
			Thread consumeThread = new Thread(new ConsumeScoreRunnable(this));
			consumeThread.start();
		}
		activity.finish();
	}
}
