/*
 * Each test serves a reply through the update server, opens a lock screen and polls until an alert
 * dialog appears or five seconds pass, then reads the dialog's title, message, cancelability,
 * buttons and image. After every test an empty reply is served, so later tests start without a
 * notice.
 */
package com.pelvirix.giflockscreen2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.ImageView;

import example.updates.UpdateServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The lock screen asks the update server stand-in for its notice; the installed version code is 1. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNoticeTest {

	private static final String SITE = "https://updates.example/";

	private Activity activity;

	/** Opens the lock screen with the server giving this reply, and waits up to five seconds for its notice. */
	private AlertDialog notice(String reply) throws Exception {
		UpdateServer.serve(reply);
		// One of one gives the screen a battery state to show.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 1).putExtra(BatteryManager.EXTRA_SCALE, 1));
		activity = Robolectric.buildActivity(MyLockScreenActivity.class).setup().get();
		// Stops at the first alert dialog; null after 500 rounds means none appeared.
		for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@After
	public void stopReplying() throws Exception {
		UpdateServer.serve("");
	}

	@Test
	public void announcementShowsTitleMessageImageAndLinks() throws Exception {
		// Fields in the order this test reads them: kind a, a number, image address, image link,
		// title, positive-button link, message and a final flag.
		AlertDialog dialog = notice("a,0," + SITE + "asset1.gif," + SITE + "image,New GIFs," + SITE
				+ "ok,More animations are out,y");
		assertEquals("New GIFs", shadowOf(dialog).getTitle());
		assertEquals("More animations are out", shadowOf(dialog).getMessage());
		assertTrue(shadowOf(dialog).isCancelable());
		assertNotNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));

		ImageView image = (ImageView) shadowOf(dialog).getView();
		// The image loads off the main thread, so this polls up to about two seconds before
		// checking its 240-pixel width.
		for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(240, image.getDrawable().getIntrinsicWidth());
		image.performClick();
		assertEquals(SITE + "image", shadowOf(activity).getNextStartedActivity().getDataString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SITE + "ok", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void versionNoticeOnlyForNewerVersion() throws Exception {
		// Version 1 equals the installed code, so no notice; 2 is newer and gives a notice that
		// cannot be cancelled.
		assertNull(notice("v,1,,,Update,,Version 1,n"));
		AlertDialog dialog = notice("v,2,,,Update,,Version 2,n");
		assertEquals("Version 2", shadowOf(dialog).getMessage());
		assertFalse(shadowOf(dialog).isCancelable());
	}

	@Test
	public void replyWithTextVersionAndTooFewFieldsShowsNothingAndCrashesNothing() throws Exception {
		Throwable[] crash = new Throwable[1];
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Records any uncaught exception, so a crash on a background thread fails the test;
		// finally restores the previous handler.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
		try {
			// Only two fields, the second not a number.
			assertNull(notice("a,two"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		assertNull(crash[0]);
	}

	@Test
	public void emptyReplyShowsNothing() throws Exception {
		// Checks for any dialog, not only alert dialogs.
		assertNull(notice(""));
		assertNull(ShadowDialog.getLatestDialog());
	}
}
