/*
 * Starts the program as the launcher would and saves a picture of what it shows. It mounts
 * storage, grants phone-state permission and starts AdServer, as SdkTestBase does for the SDK. It
 * then builds HopChess through to resumed, runs what is queued on the main looper, draws the whole
 * window into a bitmap and writes it as PNG. The window size comes from the 480x800 dp mdpi
 * qualifiers, and native graphics mode makes the drawing produce real pixels.
 */
package com.solvevia.HopChesslmmob;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import adserver.AdServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The program's start (README): the host's part, then HopChess as the launcher opens it; what it
 * shows is saved to target/HopChess.png. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HopChessStart {
	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		AdServer.start();
		HopChess activity = Robolectric.buildActivity(HopChess.class).setup().get();
		// Queued main-thread work, such as layout, runs before the window is drawn.
		shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory; the target folder must already exist or
		// FileOutputStream throws.
		File file = new File("target", "HopChess.png");
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect on it.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("HopChess shows: " + file.getAbsolutePath());
	}
}
