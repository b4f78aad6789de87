/*
 * Screen where the user spends a set number of points after typing a captcha. start stores the
 * amount and the result notifier in static fields before launching, so onCreate and the worker
 * runnables read them from there. onCreate checks the network, shows the known balance or fetches
 * it on a thread, and fetches a captcha on another thread. Results come back through
 * AdverCheckHandler. On destroy, if no spend was begun, the notifier gets a failure with code 2,
 * and workers still running are interrupted.
 */
package com.quametra.advertSdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.quametra.advertSdk.ui.VerifyCodeView;

import java.util.HashMap;
import java.util.Map;

public class AdverCheckActivity extends Activity {

	/**
	 * Static reference to the live screen, which workers and the handler use to post messages and
	 * show toasts.
	 */
	public static AdverCheckActivity instance;
	static UpdateScordNotifier notifier;
	/**
	 * Amount asked for by the last start call.
	 */
	static int consumeScore = 0;
	/**
	 * Amount the server reports as spent. It is reset to 0 in each onCreate and shown in the
	 * success toast.
	 */
	static int consumedScore = 0;
	VerifyCodeView view;
	ProgressDialog progressDialog;
	private Thread codeThread;
	/**
	 * Captcha data from the server. Its code entry is shown to the user, and the whole map is
	 * passed along when spending.
	 */
	Map codeMap;
	private Thread balanceThread;
	/**
	 * Set by the spend worker; onDestroy reads it to decide whether to report that nothing was
	 * spent.
	 */
	boolean consumeStarted = false;

	public Handler handler = new AdverCheckHandler(this);

	// 每次调用均携带积分参数
	public static void start(Context mContext, UpdateScordNotifier mNotifier, int score) {
		consumeScore = score;
		notifier = mNotifier;
		mContext.startActivity(new Intent(mContext, AdverCheckActivity.class));
	}

	/**
	 * The dialog is shown before the worker starts, and the handler dismisses it on message 10 or
	 * 11. Each call replaces codeThread, so onDestroy interrupts only the latest fetch.
	 */
	final void fetchCode() {
		progressDialog.show();
		codeThread = new Thread(new VerifyCodeRunnable(this));
		codeThread.start();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Set before the network check because the failure branch finishes through instance.
		instance = this;
		view = new VerifyCodeView(this);
		setContentView(view);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("加载中...");
		progressDialog.setMessage("请稍候...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		codeMap = new HashMap();

		// 初始化UI
		view.costValueText.setText(consumeScore + " ");
		consumedScore = 0;
		if (AdUtils.isNetworkAvailable(this) == false) {
			Toast.makeText(this, "当前网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
			instance.finish();
			return;
		}
		// A negative currentScore means the balance is not known yet, so it is fetched in the
		// background.
		if (AdConfig.currentScore >= 0) {
			view.topHintText.setText(AdConfig.currentScore + "");
		} else {
			balanceThread = new Thread(new CheckScoreLoadRunnable(this));
			balanceThread.start();
		}

		fetchCode();
		view.refreshText.setOnClickListener(new RefreshClickListener(this));
		// 提交，扣除积分
		view.submitButton.setOnClickListener(new ConfirmClickListener(this));
	}

	@Override
	protected void onDestroy() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Tells the caller, through the notifier from start, that the screen closed without a
		// spend.
		if (!consumeStarted) {
			notifier.updateScoreFailed(2, "未进行积分消费");
		}
		if (balanceThread != null && balanceThread.isAlive()) {
			balanceThread.interrupt();
		}
		if (codeThread != null && codeThread.isAlive()) {
			codeThread.interrupt();
		}
		super.onDestroy();
	}

}
