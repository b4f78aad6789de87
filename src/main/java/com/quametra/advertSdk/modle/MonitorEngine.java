package com.quametra.advertSdk.modle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quametra.advertSdk.AdUtils;
import com.quametra.advertSdk.UpdateScordNotifier;

/**
 * Started at each init: notes whether requests must go through the cmwap gateway, registers the
 * device, sends the records kept since the last run, and listens for added packages.
 */
public final class MonitorEngine {
	private static MonitorEngine instance = null;
	private boolean cmwap = false;
	private Context listening = null;

	private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			new Thread(new ReceiveInstalledAppTask(intent.getData().getSchemeSpecificPart(), context)).start();
		}
	};

	private MonitorEngine() {
	}

	public static synchronized MonitorEngine getInstance() {
		if (instance == null) {
			instance = new MonitorEngine();
		}
		return instance;
	}

	public void start(Context context, UpdateScordNotifier notifier) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		cmwap = network != null && network.getType() == ConnectivityManager.TYPE_MOBILE
				&& "cmwap".equalsIgnoreCase(network.getExtraInfo());
		if (listening != context) {
			IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			filter.addDataScheme("package");
			context.registerReceiver(packageReceiver, filter);
			listening = context;
		}
		AdvertSdkModel.register(context);
		String records = AdUtils.readJsonFile(AdUtils.getDataFilePath(context));
		if (records != null) {
			new Thread(new SendSupplementTask(records, context)).start();
		}
	}

	public boolean isCmwapNetwork() {
		return cmwap;
	}
}
