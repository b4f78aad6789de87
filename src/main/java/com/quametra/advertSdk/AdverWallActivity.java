/*
 * Hosts the ad wall list and pages ads in from the server. launch resets the paging statics and
 * starts the screen, and the launching flag blocks a second start until onCreate or onDestroy
 * clears it. onCreate builds the list with a loading footer. Then, if the device is online and no
 * load is running, it shows or fetches the balance and starts the first page on a worker.
 * AdWallHandler later merges each page and clears loading. adList, page and loading are static, so
 * the handler can reach them.
 */
package com.quametra.advertSdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Toast;

import com.ThousandFeet.net.engine.LogUtil;
import com.quametra.advertSdk.ui.AdWallListView;
import com.quametra.advertSdk.ui.AppListAdapter;
import com.quametra.advertSdk.ui.LoadingView;

import java.util.LinkedList;
import java.util.List;

public class AdverWallActivity extends Activity {

	public static AdverWallActivity instance = null;
	/**
	 * Shared list the adapter shows; AdWallHandler appends each merged page to it.
	 */
	public static List adList = null;// 广告列表
	AppListAdapter adapter = null;
	AdWallListView view;
	/**
	 * Staging list the loader fills before message 10 merges it into adList.
	 */
	List pendingList = null;
	LoadingView footerView;
	/**
	 * Next page to load, starting at 1; AdWallHandler increments it after each merged page.
	 */
	static int page = 1;
	/**
	 * True while a page load is in flight, and checked before any new load starts.
	 */
	static boolean loading = false;

	int totalScore = 0;
	private Thread pointsThread;
	private Thread loadThread;
	public Handler handler = new AdWallHandler(this);

	/**
	 * Keeps repeated launch calls from starting the screen twice before the first onCreate runs.
	 */
	private static boolean launching = false;

	public static void launch(Context mContext) {
		if (!launching) {
			launching = true;
			loading = false;
			page = 1;
			AdConfig.totalAds = 0;
			AdConfig.totalPages = 0;
			Intent intent = new Intent(mContext, AdverWallActivity.class);
			// NEW_TASK lets launch start the screen from a context that is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	/**
	 * showToast is false for the first page and true for pages asked for through message 16.
	 */
	final void loadAds(boolean showToast) {
		loadThread = new Thread(new AdWallLoadTask(this, showToast));
		loadThread.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 装载积分，积分列表
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		view = new AdWallListView(this);
		setContentView(view);
		instance = this;
		footerView = new LoadingView(this);
		adList = new LinkedList();
		pendingList = new LinkedList();
		adapter = new AppListAdapter(this);

		// The footer is added before setAdapter, which ListView requires on older platforms.
		// Passing false keeps the footer from being selectable.
		view.adList.addFooterView(footerView, null, false);
		view.adList.setAdapter(adapter);
		adapter.setItems(adList);

		// On this early return launching stays true until onDestroy resets it.
		if (!AdUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
			LogUtil.debug("[AdSDK]", "initAdWallListData checkNetWork:0");
			instance.finish();
			return;
		}

		footerView.bringToFront();
		if (!loading) {
			loading = true;
			if (AdConfig.currentScore >= 0) {
				view.hintText.setText(AdConfig.currentScore + "");
			} else {
				pointsThread = new Thread(new WallScoreLoadRunnable(this));
				pointsThread.start();
			}
			loadAds(false);
		}

		view.guideButton.setOnClickListener(new ShowInfoClickListener(this));
		launching = false;
	}

	@Override
	protected void onDestroy() {
		LogUtil.debug("[AdSDK]", "AdverWallActivity onDestroy");
		if (loadThread != null && loadThread.isAlive()) {
			loadThread.interrupt();
		}
		if (pointsThread != null && pointsThread.isAlive()) {
			pointsThread.interrupt();
		}
		launching = false;

		// Clearing view makes later handler messages skip the footer and balance updates, since
		// they check view for null.
		view.adList = null;
		view = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		LogUtil.debug("[AdSDK]", "AdverWallActivity onResume");
		super.onResume();
	}

	@Override
	protected void onStop() {
		LogUtil.debug("[AdSDK]", "AdverWallActivity onStop");
		super.onStop();
	}
}
