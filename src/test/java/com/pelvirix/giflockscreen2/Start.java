/*
 * Runs under Robolectric with native graphics, so views really draw into bitmaps. It waits for the
 * settings screen to start the service, builds that service from the started intent, and builds
 * the lock screen from the intent the receiver started, so each step follows the app's own wiring
 * rather than fixed class names. Short sleep-and-poll loops bridge the work the app does on other
 * threads.
 */
package com.pelvirix.giflockscreen2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.View;
import android.widget.TextView;

import example.updates.UpdateServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start command (see README): plays the host's part in one run of the app. It opens the
 * launcher's activity, runs the service it starts, turns the screen off and opens the lock screen
 * that the receiver asks for; it writes target/screens/settings.png and lock.png and prints what
 * the screens say. With -Dreply=... the update server stand-in serves that reply. Not a test:
 * the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		String reply = System.getProperty("reply");
		if (reply != null) {
			// Set before any screen opens, so the lock screen's request gets this reply.
			UpdateServer.serve(reply);
		}
		Application app = RuntimeEnvironment.getApplication();
		// 80 of 100 with no plug extra, so the lock screen has a battery state to print.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));

		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity settings = Robolectric.buildActivity(SettingsActivity.class, launcher).setup().get();
		printTitles(((SettingsActivity) settings).getPreferenceScreen());
		screenshot(settings.getWindow().getDecorView(), null, "settings");

		Intent service = null;
		// The service is started from another thread, so this polls for up to about three seconds.
		for (int i = 0; i < 300 && service == null; i++) {
			Thread.sleep(10);
			service = shadowOf(app).getNextStartedService();
		}
		// create registers the screen receiver; startCommand with flags 0 and start id 1 plays the
		// system's start call.
		Robolectric.buildService(MyService.class, service).create().startCommand(0, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		// Uses the intent the receiver just started rather than a fresh one.
		Activity lock = Robolectric
				.buildActivity(MyLockScreenActivity.class, shadowOf(app).getNextStartedActivity())
				.setup().get();
		AlertDialog notice = null;
		// Waits only when a reply was served, up to about five seconds, idling the main looper
		// each round so results posted from other threads land.
		for (int i = 0; reply != null && i < 500 && notice == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		}
		System.out.println(((TextView) lock.findViewById(R.id.batteryStatus)).getText());
		if (notice != null) {
			// A further half second and idle lets work posted after the dialog appears finish
			// before it is printed and drawn.
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println(shadowOf(notice).getTitle() + ": " + shadowOf(notice).getMessage());
		}
		screenshot(lock.getWindow().getDecorView(),
				notice == null ? null : notice.getWindow().getDecorView(), "lock");
	}

	/**
	 * Walks the preference tree depth first, so a group's entries print right after the group's
	 * own title.
	 */
	private static void printTitles(PreferenceGroup group) {
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			Preference preference = group.getPreference(i);
			System.out.println(preference.getTitle());
			if (preference instanceof PreferenceGroup) {
				printTitles((PreferenceGroup) preference);
			}
		}
	}

	private static void screenshot(View screen, View dialog, String name) throws Exception {
		// The view must already be laid out, since createBitmap throws on a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		if (dialog != null) {
			// Centres the dialog over the screen: a 600-wide dialog on a 1080-wide screen starts
			// at x 240.
			canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f,
					(screen.getHeight() - dialog.getHeight()) / 2f);
			dialog.draw(canvas);
		}
		File file = new File("target/screens/" + name + ".png");
		// Creates target/screens, relative to the working directory, if it does not exist yet.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + file);
	}
}
