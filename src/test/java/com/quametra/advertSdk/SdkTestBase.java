/*
 * Prepares every SDK test. startHost starts the local AdServer and clears what it recorded, mounts
 * external storage, grants phone-state permission and stores DEVICE as the uuid in the SDK's
 * shared preferences. It also resets the SDK's static fields, so that one test's registration,
 * balance, push time or notify threads do not reach the next. waitFor lets tests wait on work the
 * SDK does on other threads.
 */
package com.quametra.advertSdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import adserver.AdServer;

import com.quametra.advertSdk.modle.AdvertSdkModel;
import com.quametra.advertSdk.modle.PushAdManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The host's part for the SDK's tests: storage, permission, the ad-server stand-in, a known device. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	static final String DEVICE = "test-device";
	AdServer server;
	Application app;

	@Before
	public void startHost() throws Exception {
		server = AdServer.start();
		server.reset();
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		app.getSharedPreferences("com.quametra.advertSdk.SharedPreferences", Context.MODE_PRIVATE).edit()
				.putString("uuid", DEVICE).commit();
		AdConfig.currentScore = -1;
		AdConfig.uuid = "";
		AdConfig.sid = "";
		PushAdManager.lastPushTime = 0;
		AdvertSdkModel.notifyThreads.clear();
	}

	/**
	 * Each round sleeps 20 ms so background threads can progress, then runs 20 ms of main-looper
	 * time for posted and delayed messages. 500 rounds give roughly ten seconds before the final
	 * assert fails with the message what.
	 */
	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(what, condition.getAsBoolean());
	}
}
