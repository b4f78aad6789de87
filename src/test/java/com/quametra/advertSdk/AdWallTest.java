/*
 * Exercises the SDK's ad wall and the work that follows a tap, against the local AdServer that
 * SdkTestBase starts. init registers the device. openWall shows the wall, builds AdverWallActivity
 * from the intent that call started and waits until both pages have loaded. Tests then tap rows,
 * send broadcasts, fire notifications or start NotficationService, and poll with waitFor, since
 * downloads, installs and server posts finish on other threads. Progress is read from the static
 * AdverWallActivity.adList and loading flag, from each ad's state number, from the server's
 * recorded posts and from Robolectric shadows.
 */
package com.quametra.advertSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.quametra.advertSdk.download.HttpHelper;
import com.quametra.advertSdk.modle.AdWallInfo;
import com.quametra.advertSdk.modle.NotficationService;
import com.quametra.advertSdk.ui.AppItemView;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.methods.HttpGet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** The ad wall and what follows a tap on an ad: download, install, reward; pushed ads; close records. */
public class AdWallTest extends SdkTestBase {
	/**
	 * Both are set by openWall; tests that never open the wall leave them null.
	 */
	private ActivityController<AdverWallActivity> wallController;
	private AdverWallActivity wall;

	/**
	 * Registration runs in the background and counts as done once AdConfig.sid is non-empty. The
	 * uuid check shows the SDK took the one SdkTestBase stored in shared preferences rather than
	 * making its own. The model check shows the model reaches the register post lowercased and
	 * with its space removed.
	 */
	private void init() throws InterruptedException {
		ShadowBuild.setModel("红米 Note 4");
		AdvertSDK.getInstance(app).initInstance(null);
		waitFor("the device is registered", () -> !AdConfig.sid.isEmpty());
		assertEquals(DEVICE, AdConfig.uuid);
		assertEquals("红米note4", server.posts("register").get(0).get("model"));
	}

	private void openWall() throws InterruptedException {
		init();
		AdvertSDK.getInstance(app).showAdWall(app);
		// Robolectric records the activity start that showAdWall asks for without running it, so
		// the test takes that intent and builds the activity itself; setup runs it through to
		// resumed.
		wallController = Robolectric.buildActivity(AdverWallActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		wall = wallController.get();
		// Six ads come across the two pages. loading must also be false, so that no page request
		// is still running when the test reads the list.
		waitFor("both pages are in", () -> AdverWallActivity.adList.size() == 6 && !AdverWallActivity.loading);
	}

	private AdWallInfo ad(int index) {
		return (AdWallInfo) AdverWallActivity.adList.get(index);
	}

	/**
	 * getChildAt counts the list's child views, so this index matches the ad index only while ad 0
	 * is the first row on screen.
	 */
	private void tapRow(int index) {
		((AppItemView) wall.view.adList.getChildAt(index)).itemRow.performClick();
	}

	/**
	 * The wait treats state 3 as downloaded. Once that holds, the file is looked up from the ad's
	 * destination directory and file name.
	 */
	private File downloadFirstAd() throws InterruptedException {
		tapRow(0);
		waitFor("downloaded", () -> ad(0).state == 3);
		return new File(ad(0).downloadInfo.mDestination, ad(0).fileName);
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Monitor posts arrive asynchronously, so callers wrap this in waitFor. It checks for any post
	 * whose ac field equals the action, not for their order or count.
	 */
	private boolean monitored(int action) {
		for (Map<String, String> form : server.posts("monitor"))
			if (form.get("ac").equals(String.valueOf(action)))
				return true;
		return false;
	}

	@Test
	public void theWallLoadsPageOneThenPageTwoAndDropsTheFooter() throws Exception {
		// The balance the server holds for DEVICE is expected back in the wall's hint text.
		server.setBalance(DEVICE, 30);
		openWall();
		assertEquals("30", wall.view.hintText.getText().toString());
		// Exactly two list requests are expected, the second for page 2, and the footer must be
		// gone once the last page is in.
		assertEquals(2, server.posts("adList").size());
		assertEquals("2", server.posts("adList").get(1).get("page"));
		assertEquals(0, wall.view.adList.getFooterViewsCount());
		AppItemView row = (AppItemView) wall.view.adList.getChildAt(1);
		assertEquals("天天背单词", row.nameText.getText().toString());
		assertEquals("注册获得", row.statusText.getText().toString());
		assertEquals("20", row.tagText.getText().toString());
		assertEquals("0.12M", row.actionLabel.getText().toString());
		Bitmap icon = ((BitmapDrawable) row.iconView.getDrawable()).getBitmap();
		// The icon bitmap must be decoded from a cache file under the download directory's .res
		// folder, named by the URL-encoded icon URL.
		assertEquals(new File(AdUtils.getDownloadDir(app, true), ".res/" + URLEncoder.encode(ad(1).iconUrl)).getPath(),
				shadowOf(icon).getCreatedFromPath());
		ad(2).iconUrl = ""; // a recycled row shown for an ad with no icon drops the last ad's icon
		// Passing the row as the recycled view makes the adapter refill that same row for ad 2
		// instead of making a new one.
		wall.adapter.getView(2, row, wall.view.adList);
		assertNotSame(icon, ((BitmapDrawable) row.iconView.getDrawable()).getBitmap());
	}

	@Test
	public void aTappedAdDownloadsThenInstalls() throws Exception {
		openWall();
		File apk = downloadFirstAd();
		// The saved file is expected to be exactly 65536 bytes.
		assertEquals(65536, apk.length());
		waitFor("the wall says so", () -> ShadowToast.showedToast("连连看下载完成"));
		// A second tap on a finished download starts the install intent instead of downloading
		// again.
		tapRow(0);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Actions 1, 3 and 4 must each appear in some monitor post; monitored checks only that
		// each is present.
		waitFor("each step is monitored", () -> monitored(1) && monitored(3) && monitored(4));
	}

	@Test
	public void anAdThatInstallsItselfDoesSoOnceDownloaded() throws Exception {
		openWall();
		// Ad 1 has autoInstall set, so one tap on its download button must lead to the install
		// intent with no second tap; its file is saved as ad2.apk.
		assertTrue(ad(1).autoInstall);
		((AppItemView) wall.view.adList.getChildAt(1)).downloadButton.performClick();
		waitFor("it installs", () -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(Uri.fromFile(new File(ad(1).downloadInfo.mDestination, "ad2.apk")),
				shadowOf(app).getNextStartedActivity().getData());
	}

	@Test
	public void anAddedPackageTurnsItsAdInstalledAndAsksForTheReward() throws Exception {
		openWall();
		downloadFirstAd();
		// The balance is set after the download, so the balance the wall shows later must come
		// from the request made after the install.
		server.setBalance(DEVICE, 25);
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.ad1";
		// The package manager must know the package, and the broadcast must name it as
		// package:com.example.ad1, for the SDK to tie it to ad 0. State 5 is what the wait below
		// treats as installed.
		shadowOf(app.getPackageManager()).installPackage(installed);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.ad1")));
		waitFor("installed", () -> ad(0).state == 5);
		waitFor("the reward is asked for and the balance shown",
				() -> "25".equals(wall.view.hintText.getText().toString()));
		// Exactly one reward request is expected.
		assertEquals(1, server.posts("visit").size());
		waitFor("monitored", () -> monitored(5));
	}

	@Test
	public void aTapOnTheProgressNotificationCancelsTheDownload() throws Exception {
		// holdApks keeps apk downloads from finishing, so the progress notification with id 1
		// stays up long enough to be tapped.
		server.holdApks();
		openWall();
		tapRow(0);
		waitFor("the progress shows", () -> shadowOf(notifications()).getNotification(1) != null);
		Notification progress = shadowOf(notifications()).getNotification(1);
		assertTrue(shadowOf(progress).getContentText().toString().endsWith("点击取消下载"));
		// The notification's content intent carries download=1. Starting NotficationService with
		// that intent, as a tap would, is what cancels the download.
		Intent tap = shadowOf(progress.contentIntent).getSavedIntent();
		assertEquals(1, tap.getIntExtra("download", 0));
		Robolectric.buildService(NotficationService.class, tap).create().startCommand(0, 1);
		waitFor("cancelled", () -> ad(0).state == 0 && shadowOf(notifications()).getNotification(1) == null);
		File partial = new File(ad(0).downloadInfo.mDestination, ad(0).fileName);
		// The downloads are released only after the cancel, so the partial file exists first and
		// its deletion is then awaited.
		server.releaseApks();
		waitFor("the part is deleted", () -> !partial.exists());
		waitFor("monitored", () -> monitored(2));
		Robolectric.buildService(NotficationService.class, tap).create().startCommand(0, 2); // tapped again: nothing
		assertEquals(0, ad(0).state);
	}

	@Test
	public void aServerThatNeverAnswersIsGivenUp() throws Exception {
		// Port 0 picks a free loopback port. Nothing ever accepts on this socket, so a request to
		// it connects but gets no answer.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Future<byte[]> icon = Executors.newSingleThreadExecutor().submit(
					() -> HttpHelper.doGet(new HttpGet("http://127.0.0.1:" + silent.getLocalPort() + "/icon.png")));
			// If doGet has not given up within 20 seconds, get throws TimeoutException and the
			// test fails; giving up must yield null.
			assertNull(icon.get(20, TimeUnit.SECONDS));
		}
	}

	@Test
	public void aPushedAdShowsAsANotificationThatOpensTheWall() throws Exception {
		openWall();
		// The wall is torn down first, so the pushed notification's intent has to start a new one.
		wallController.pause().stop().destroy();
		AdvertSDK.getInstance(app).pushAd();
		waitFor("pushed", () -> shadowOf(notifications()).size() == 1);
		Notification pushed = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("连连看", shadowOf(pushed).getContentTitle().toString());
		pushed.contentIntent.send();
		waitFor("the wall is started", () -> shadowOf(app).peekNextStartedActivity() != null);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(AdverWallActivity.class.getName(), opened.getComponent().getClassName());
		// The wall is built from the pushed intent and must load the same six ads as before.
		Robolectric.buildActivity(AdverWallActivity.class, opened).setup();
		waitFor("it lists every ad from page 1", () -> AdverWallActivity.adList.size() == 6 && !AdverWallActivity.loading);
		AdvertSDK.getInstance(app).pushAd(); // within pushDelay: nothing more
		// The pause gives any request from the second pushAd time to reach the server before the
		// count.
		Thread.sleep(300);
		assertEquals(1, server.posts("pushAd").size());
	}

	@Test
	public void aCloseIsKeptThenSentAtTheNextInit() throws Exception {
		// The close is written to the data file at once, and nothing is sent until init.
		AdvertSDK.getInstance(app).recordAppClose();
		File records = new File(AdUtils.getDataFilePath(app));
		assertTrue(records.exists());
		assertTrue(server.posts("supplementMonitor").isEmpty());
		init();
		waitFor("sent", () -> server.posts("supplementMonitor").size() == 1);
		List<Map<String, String>> sent = server.posts("supplementMonitor");
		// The assertion message is the sent adjs text itself, so a failure shows what was posted.
		// The record must carry action 7.
		assertTrue(sent.get(0).get("adjs"), sent.get(0).get("adjs").contains("\"ac\":7"));
		// The file is deleted once its records are sent.
		assertFalse(records.exists());
	}
}
