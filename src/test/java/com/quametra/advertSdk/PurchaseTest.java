/*
 * Covers JFQActivity, the purchase check in front of HopChess's settings. Opening it makes the SDK
 * register the device and look up its balance. With too low a balance it then starts
 * AdverWallActivity; otherwise it starts AdverCheckActivity, where a captcha must be entered to
 * spend the cost. A successful spend sets the static HopChess.validUser, which lock clears before
 * each test so that an earlier unlock cannot carry over.
 */
package com.quametra.advertSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solvevia.HopChesslmmob.HopChess;
import com.solvevia.HopChesslmmob.JFQActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The purchase check of the game's settings, through the SDK's init, balance and spend screen. */
public class PurchaseTest extends SdkTestBase {
	private JFQActivity check;

	@Before
	public void lock() {
		HopChess.validUser = false;
	}

	/**
	 * The check works in the background, so the test waits for whatever activity it starts and
	 * returns that intent.
	 */
	private Intent openCheck() throws InterruptedException {
		check = Robolectric.buildActivity(JFQActivity.class).setup().get();
		waitFor("a screen is opened", () -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	private AdverCheckActivity openSpendScreen() throws InterruptedException {
		Intent intent = openCheck();
		assertEquals(AdverCheckActivity.class.getName(), intent.getComponent().getClassName());
		AdverCheckActivity screen = Robolectric.buildActivity(AdverCheckActivity.class, intent).setup().get();
		// The captcha arrives as the text of captchaImage; four characters after trimming mean it
		// has loaded.
		waitFor("the captcha shows", () -> screen.view.captchaImage.getText().toString().trim().length() == 4);
		return screen;
	}

	private static String code(AdverCheckActivity screen) {
		return screen.view.captchaImage.getText().toString().trim();
	}

	@Test
	public void withoutPointsTheCheckOpensTheWallAndPushesAnAd() throws Exception {
		// No balance is set here, so the check is expected to find too few points.
		Intent intent = openCheck();
		assertEquals(AdverWallActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("你没有足够的金币"));
		assertTrue(check.isFinishing());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor("an ad is pushed", () -> shadowOf(notifications).size() == 1);
		assertEquals(DEVICE, server.posts("register").get(0).get("uuid"));
		assertFalse(HopChess.validUser);
		Robolectric.buildActivity(AdverWallActivity.class, intent).setup().destroy();
	}

	@Test
	public void aRightCaptchaSpendsTheCostAndUnlocksTheSettings() throws Exception {
		server.setBalance(DEVICE, 60);
		AdverCheckActivity screen = openSpendScreen();
		// The cost text carries a trailing space. A balance of 60 less the cost of 50 leaves the
		// 10 checked below.
		assertEquals("50 ", screen.view.costValueText.getText().toString());
		assertEquals("60", screen.view.topHintText.getText().toString());
		screen.view.captchaInput.setText(code(screen));
		screen.view.submitButton.performClick();
		waitFor("the settings are unlocked", () -> HopChess.validUser);
		assertEquals(10, server.getBalance(DEVICE));
		assertTrue(check.isFinishing());
		assertTrue(ShadowToast.showedToast("成功消费积分：50,当前积分为：10"));
	}

	@Test
	public void aWrongCaptchaSpendsNothing() throws Exception {
		server.setBalance(DEVICE, 60);
		AdverCheckActivity screen = openSpendScreen();
		// Refreshing asks for a second captcha. The wait also needs the progress dialog closed, so
		// that the new code is on screen.
		screen.view.refreshText.performClick();
		waitFor("another captcha", () -> server.posts("captcha").size() == 2 && !screen.progressDialog.isShowing());
		// Adding 1 modulo 10000 and padding to four digits always gives a different four-digit
		// code: for example, 0042 becomes 0043 and 9999 becomes 0000.
		screen.view.captchaInput.setText(String.format("%04d", (Integer.parseInt(code(screen)) + 1) % 10000));
		screen.view.submitButton.performClick();
		waitFor("the check hears the failure", () -> ShadowToast.showedToast("你的金币状态：错误：验证码错误"));
		assertEquals(60, server.getBalance(DEVICE));
		assertFalse(HopChess.validUser);
	}

	@Test
	public void anEmptyFieldOrTooHighACostOnlyToasts() throws Exception {
		server.setBalance(DEVICE, 60);
		AdverCheckActivity screen = openSpendScreen();
		// An empty field is refused on the spot with a toast, and the screen stays open.
		screen.view.submitButton.performClick();
		assertEquals("输入验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		// A cost of 80 is above the balance of 60, so the spend is refused locally and no consume
		// request reaches the server.
		AdvertSDK.getInstance(check).showVerify(check, 80);
		AdverCheckActivity dear = Robolectric.buildActivity(AdverCheckActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		dear.view.captchaInput.setText("1234");
		dear.view.submitButton.performClick();
		assertEquals("消费积分大于当前积分，消费失败", ShadowToast.getTextOfLatestToast());
		assertTrue(server.posts("consume").isEmpty());
	}
}
