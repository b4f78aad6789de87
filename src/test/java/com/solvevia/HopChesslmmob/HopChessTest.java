/*
 * Drives the game through HopChess's board view as a person would. Taps are down-and-up pairs sent
 * to the view at the pixel that Drawer.PositionToMouseXY gives for a position, and results are
 * read back by drawing the view and sampling pixel colors. Time passes only when run advances the
 * main looper, so animations and the computer's moves happen inside it. setUp writes the static
 * HopSetting arrays that HopChess reads at launch: a name per slot, and a type where 1 is a
 * person, 0 a computer and 2 an empty slot, as the settings test's result shows.
 */
package com.solvevia.HopChesslmmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game's jobs, driven through the main screen as a person uses it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HopChessTest {
	/**
	 * These are the piece colors per slot and the move-hint color, compared with pixels made
	 * opaque.
	 */
	private static final int GREEN = android.graphics.Color.rgb(30, 180, 30);   // 你, slot 0
	private static final int BROWN = android.graphics.Color.rgb(139, 69, 19);   // 计算机, slot 1
	private static final int HINT = android.graphics.Color.WHITE;

	private HopChess activity;
	private View board;
	private Drawer drawer;

	@Before
	public void setUp() {
		HopSetting.sName = new String[] { "你", "计算机", "N/A", "N/A", "N/A", "N/A", "N/A" };
		HopSetting.sType = new int[] { 1, 0, 2, 2, 2, 2, 2 };
		HopChess.validUser = false;
	}

	private void launch() {
		ActivityController<HopChess> controller = Robolectric.buildActivity(HopChess.class).setup();
		activity = controller.get();
		board = activity.findViewById(R.id.hcv);
		// A separate Drawer on the same resources, used only to turn positions into pixels; its
		// mapping must match where the view draws.
		drawer = new Drawer(activity.getResources());
	}

	private void run(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private Bitmap screen() {
		Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
		board.draw(new Canvas(bitmap));
		return bitmap;
	}

	private int colorAt(int x, int y) {
		// OR with 0xFF000000 sets full alpha, so a pixel compares equal to the opaque Color.rgb
		// values above.
		return screen().getPixel(x, y) | 0xFF000000;
	}

	private int colorAt(Position position) {
		Point p = drawer.PositionToMouseXY(position);
		return colorAt(p.x, p.y);
	}

	/**
	 * Down and up are sent at the same time and place, so the view sees a tap rather than a drag.
	 */
	private void tap(int x, int y) {
		long now = SystemClock.uptimeMillis();
		board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	private void tap(Position position) {
		Point p = drawer.PositionToMouseXY(position);
		tap(p.x, p.y);
	}

	@Test
	public void startShowsBothPlayersAndWhoseTurnItIs() {
		launch();
		// 480 dp at mdpi is 480 pixels.
		assertEquals(480, board.getWidth());
		for (Position p : BoardArea.Bottom.getAreaPositions())
			assertEquals(GREEN, colorAt(p));
		for (Position p : BoardArea.Top.getAreaPositions())
			assertEquals(BROWN, colorAt(p));
		assertEquals(GREEN, colorAt(30, 30)); // the turn label's piece, beside the name 你
		// Over stays empty until a player wins.
		assertEquals("", HopChess.Over);
	}

	@Test
	public void aPersonPicksAPieceSeesItsMovesAndMovesIt() {
		launch();
		tap(new Position(5, 3));
		// (5,3) jumps over (5,4) or (6,4); the hints show there
		assertEquals(HINT, colorAt(new Position(5, 5)));
		assertEquals(HINT, colorAt(new Position(7, 5)));
		tap(new Position(7, 5));
		run(250); // the hop takes four frames; the computer waits a little longer
		assertEquals(GREEN, colorAt(new Position(7, 5)));
		assertEquals(BROWN, colorAt(30, 30)); // the computer's turn
		run(2000);
		assertEquals(GREEN, colorAt(30, 30)); // it has moved: the person's turn again
		// Counts board points outside the top area that show brown; exactly one means the computer
		// moved one piece out of its area. Only points that isOnBoard accepts are built, since
		// Position's constructor throws for the others.
		int brownOutside = 0;
		for (int x = 1; x <= 17; x++)
			for (int y = 1; y <= 17; y++)
				if (Position.isOnBoard(x, y) && !BoardArea.Top.isInclude(new Position(x, y))
						&& colorAt(new Position(x, y)) == BROWN)
					brownOutside++;
		assertEquals(1, brownOutside);
	}

	@Test
	public void tapsElsewhereMoveNothing() {
		launch();
		Bitmap before = screen();
		tap(new Position(9, 9));            // empty
		tap(new Position(13, 17));          // the computer's piece
		tap(5, 790);                        // off the board
		tap(new Position(5, 1));            // own piece with no move: selected, no hint
		tap(new Position(5, 5));            // not one of its moves
		run(2000);
		// Nothing may change: the screen must match the first picture, and it must still be the
		// person's turn.
		assertTrue(before.sameAs(screen()));
		assertEquals(GREEN, colorAt(30, 30));
	}

	@Test
	public void computersPlayToTheEndAndTheWinnerIsTold() {
		// Both slots are computers here, so the game runs with no taps.
		HopSetting.sType = new int[] { 0, 0, 2, 2, 2, 2, 2 };
		HopSetting.sName = new String[] { "甲", "乙", "N/A", "N/A", "N/A", "N/A", "N/A" };
		launch();
		// Allows up to 400 seconds of looper time, stopping as soon as Over is set.
		for (int i = 0; i < 400 && HopChess.Over.equals(""); i++)
			run(1000);
		// Over starts with the winner's name, and the alert dialog shows the same text.
		assertTrue(HopChess.Over, HopChess.Over.startsWith("甲") || HopChess.Over.startsWith("乙"));
		assertEquals(HopChess.Over, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Bitmap end = screen();
		run(5000);
		// Five more seconds must change nothing, so play stops after the win.
		assertTrue("no more moves", end.sameAs(screen()));
	}

	@Test
	public void newGameFromTheMenuResetsTheBoard() {
		launch();
		// (8,4) steps one place to (8,5); the three seconds cover the hop and the computer's
		// reply.
		tap(new Position(8, 4));
		tap(new Position(8, 5));
		run(3000);
		assertNotEquals(GREEN, colorAt(new Position(8, 4)));
		// The new game is drawn at once, with no run needed.
		shadowOf(activity).clickMenuItem(R.id.new_game);
		assertEquals(GREEN, colorAt(new Position(8, 4)));
		assertNotEquals(GREEN, colorAt(new Position(8, 5)));
		assertEquals(GREEN, colorAt(30, 30));
	}

	@Test
	public void settingsAreBehindThePurchaseCheck() {
		launch();
		// validUser is false from setUp, so the settings item opens the purchase check.
		shadowOf(activity).clickMenuItem(R.id.setting);
		assertEquals(JFQActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private Intent openSettings() {
		// With validUser set, the check is skipped and HopSetting is started for a result.
		HopChess.validUser = true;
		launch();
		shadowOf(activity).clickMenuItem(R.id.setting);
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(HopSetting.class.getName(), request.getComponent().getClassName());
		return request;
	}

	@Test
	public void paidSettingsStartAGameWithTheChosenPlayers() {
		Intent request = openSettings();
		HopSetting setting = Robolectric.buildActivity(HopSetting.class, request).setup().get();
		View hsv = setting.findViewById(R.id.hsv);
		((EditText) setting.findViewById(R.id.myEdit1)).setText("");
		((EditText) setting.findViewById(R.id.myEdit3)).setText("丙");
		touch(hsv, 220, 60);           // slot 0: 玩家 -> 无
		touch(hsv, 220, 60 + 34 * 2);  // slot 2: 无 -> 电脑
		touch(hsv, 220, 60 + 34 * 2);  // 电脑 -> 玩家
		touch(hsv, 50, 275);           // confirm
		assertTrue(setting.isFinishing());
		Intent result = shadowOf(setting).getResultIntent();
		assertEquals(HopSetting.SUCCESS_RETURN_CODE, shadowOf(setting).getResultCode());
		// Names and types come back joined with #, one entry per slot.
		assertEquals("N/A#计算机#丙#N/A#N/A#N/A", result.getStringExtra("SETTING_NAME"));
		assertEquals("2#0#1#2#2#2", result.getStringExtra("SETTING_TYPE"));

		// Feeding the result back to HopChess starts a new game with these players.
		shadowOf(activity).receiveResult(request, HopSetting.SUCCESS_RETURN_CODE, result);
		// slot 0 is empty now; slot 2 (lower left) is 丙, a person, after the computer in turn order
		assertNotEquals(GREEN, colorAt(new Position(5, 1)));
		int yellow = colorAt(new Position(1, 5));
		// Slot 2's pieces are expected in yellow, starting at the tip (1,5).
		assertEquals(android.graphics.Color.rgb(255, 215, 0), yellow);
		// Slot 1's computer moves first; after its move the turn passes to 丙.
		assertEquals(BROWN, colorAt(30, 30));
		run(2000);
		assertEquals(yellow, colorAt(30, 30));
	}

	@Test
	public void cancelledSettingsChangeNothing() {
		Intent request = openSettings();
		HopSetting setting = Robolectric.buildActivity(HopSetting.class, request).setup().get();
		// (180,275) is the cancel spot; with the cancel code the board must stay as it was.
		touch(setting.findViewById(R.id.hsv), 180, 275); // cancel
		assertEquals(HopSetting.CANCEL_RETURN_CODE, shadowOf(setting).getResultCode());
		Bitmap before = screen();
		shadowOf(activity).receiveResult(request, HopSetting.CANCEL_RETURN_CODE, shadowOf(setting).getResultIntent());
		assertTrue(before.sameAs(screen()));
	}

	private static void touch(View view, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, and the settings view acts on the press; tap, by contrast,
		// also sends ACTION_UP.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}
}
