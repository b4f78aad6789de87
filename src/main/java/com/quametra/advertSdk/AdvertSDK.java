/*
 * Public entry point. It is a lazily created singleton that keeps the latest Context passed to
 * getInstance and forwards each call to AdvertSdkModel, PushAdManager, or one of the two screens.
 */
package com.quametra.advertSdk;

import android.content.Context;

import com.quametra.advertSdk.modle.AdvertSdkModel;
import com.quametra.advertSdk.modle.PushAdManager;

public class AdvertSDK {
	private static AdvertSDK instance = null;
	private Context context = null;

	private AdvertSDK() {
	}

	public static AdvertSDK getInstance(Context context) {
		if (instance == null) {
			instance = new AdvertSDK();
		}
		// The context is replaced on every getInstance call, so later calls use whichever context
		// came last.
		instance.context = context;
		return instance;
	}

	/**
	 * SDK初始化
	 * 
	 * @param notifier
	 */
	public void initInstance(final UpdateScordNotifier notifier) {
		AdvertSdkModel.getScoreAsync(context, notifier);
	}

	/**
	 * 距上次推送超过间隔时间（分钟）时推送下一条广告
	 */
	public void pushAd() {
		// pushDelay is in minutes; a delay of 30 needs 1,800,000 ms since the last push. A
		// lastPushTime of 0 means nothing has been pushed yet, so that case pushes at once.
		if ((System.currentTimeMillis() - PushAdManager.lastPushTime) >= (PushAdManager.pushDelay * 60 * 1000) || PushAdManager.lastPushTime == 0) {
			PushAdManager.pushNextAd(context, false);
		}
	}

	/**
	 * 本应用积分查询
	 * 
	 * @param notifier to get result
	 */
	public void querryBalance(final UpdateScordNotifier notifier) {
		AdvertSdkModel.getScoreWithNotifier(context, notifier);
	}

	/**
	 * 记录应用关闭
	 */
	public void recordAppClose() {
		AdvertSdkModel.recordAppClose(context);
	}

	/**
	 * Passes the three strings straight to setOpenParams.
	 */
	public void setOpen3(String appName, String channel, String is_system) {
		AdvertSdkModel.setOpenParams(appName, channel, is_system);
	}

	/**
	 * 显示积分墙
	 * 
	 * @param context
	 */
	public void showAdWall(Context context) {
		AdverWallActivity.launch(context);
	}

	/**
	 * 积分提取
	 * 
	 * @param notifier
	 */
	public void showVerify(UpdateScordNotifier notifier, int point) {
		// point is the amount to spend, and the result reaches notifier.
		AdverCheckActivity.start(context, notifier, point);
	}

}
