/*
 * Drives the lock screen and its receiver under Robolectric: helpers fake the sticky battery
 * broadcast, store GIF paths in default preferences under giffiles, build a set-up activity and
 * read its views, and each test then sends broadcasts, touches, sensor events or call states and
 * checks started intents, drawables, texts and finishing state. The @Before hook puts every test
 * on USB power at 45 of 50, so screens opened without a further battery call show 90%.
 */
package com.pelvirix.giflockscreen2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyLockScreenActivityTest {

	/**
	 * Resolved against the working directory when the class loads, so the run must start from the
	 * project root; ANIMATED is a 30 by 20 animation.
	 */
	private static final String ANIMATED = new File("src/test/gifs/anim.gif").getAbsolutePath();
	private static final String STILL = new File("src/test/gifs/still.gif").getAbsolutePath();

	private final Application app = RuntimeEnvironment.getApplication();
	private final TelephonyManager telephony = app.getSystemService(TelephonyManager.class);

	@Before
	public void plugIn() {
		battery(BatteryManager.BATTERY_PLUGGED_USB, 45, 50);
	}

	private void battery(int plugged, int level, int scale) {
		// Sticky, so the activity's later battery query gets this intent at once, and each call
		// replaces the previous sticky intent.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, scale));
	}

	private void saveGifs(String... paths) {
		// commit writes synchronously, so the set is stored before the next activity is built.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putStringSet("giffiles", new HashSet<String>(Arrays.asList(paths))).commit();
	}

	private ActivityController<MyLockScreenActivity> lockScreen() {
		// setup runs create, start, postCreate, resume and visible, so the returned screen is
		// resumed with its views attached.
		return Robolectric.buildActivity(MyLockScreenActivity.class).setup();
	}

	private static Drawable gif(MyLockScreenActivity activity) {
		return ((ImageView) activity.findViewById(R.id.imageViewEx1)).getDrawable();
	}

	private static String text(MyLockScreenActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void screenOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Runs the queued broadcast delivery on the main looper, so the receiver has acted before
		// the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void screenOffWhileServiceRunsStartsLockScreenWhenNoCall() {
		// Only creating the service registers the screen receiver; it is never started here.
		ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		// Screen on only records wasScreenOn and starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(LockScreenReceiver.wasScreenOn);

		// While the phone rings, screen off still clears wasScreenOn but starts no lock screen.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		screenOff();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(LockScreenReceiver.wasScreenOn);

		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		screenOff();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MyLockScreenActivity.class.getName(), started.getComponent().getClassName());
		// Starting an activity from outside an activity needs FLAG_ACTIVITY_NEW_TASK, so the
		// receiver has to add it.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// Destroy unregisters the receiver, so the next screen off starts nothing.
		service.destroy();
		screenOff();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void bootStartsLockScreenThroughManifestReceiver() throws Exception {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		// Takes the first receiver the manifest declares for BOOT_COMPLETED and builds it by
		// reflection, so the test follows whatever class the manifest names.
		ActivityInfo declared = app.getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo;
		BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(declared.name)
				.getDeclaredConstructor().newInstance();
		receiver.onReceive(app, boot);
		assertEquals(MyLockScreenActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void showsSavedGifAnimatedAndNewOneWithDateOnPause() {
		saveGifs(ANIMATED);
		ActivityController<MyLockScreenActivity> controller = lockScreen();
		Drawable shown = gif(controller.get());
		// The saved 30 by 20 animation is shown at its own size and is already running after
		// setup.
		assertEquals(30, shown.getIntrinsicWidth());
		assertEquals(20, shown.getIntrinsicHeight());
		assertTrue(((Animatable) shown).isRunning());

		// Pausing fills the date view in the same pattern as here and swaps in a different
		// drawable object.
		controller.pause();
		assertEquals(new SimpleDateFormat("EEEE , MMMM d").format(new Date()),
				text(controller.get(), R.id.currentDate));
		assertNotSame(shown, gif(controller.get()));
	}

	@Test
	public void emptyOrMissingPathShowsBundledGif() {
		// Both an empty path and a missing file fall back to the bundled GIF, which is 240 pixels
		// wide.
		for (String path : new String[] { "", "/gone/away.gif" }) {
			saveGifs(path);
			Drawable shown = gif(lockScreen().get());
			assertEquals(240, shown.getIntrinsicWidth());
		}
	}

	@Test
	public void batteryTextFollowsPlug() {
		ActivityController<MyLockScreenActivity> controller = lockScreen();
		// 45 of 50 from the @Before broadcast shows as 90%, with the plug type in brackets.
		assertEquals("Charging (USB) : 90%", text(controller.get(), R.id.batteryStatus));
		battery(BatteryManager.BATTERY_PLUGGED_AC, 7, 100);
		controller.pause().resume();
		assertEquals("Charging (AC) : 7%", text(controller.get(), R.id.batteryStatus));
		// A plugged value of 0 switches the label to Battery with no plug type.
		battery(0, 100, 100);
		controller.pause().resume();
		assertEquals("Battery : 100%", text(controller.get(), R.id.batteryStatus));
	}

	/** Drags the glow pad's handle from its middle to the given edge and lets go there. */
	private static void drag(View pad, float toX) {
		// All three events share one timestamp; the stub pad reads only action and position.
		long now = SystemClock.uptimeMillis();
		float y = pad.getHeight() / 2f;
		// Presses at the pad's centre, since the stub grabs only touches within a third of the
		// ring radius of it.
		pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pad.getWidth() / 2f, y, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, y, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, y, 0));
	}

	@Test
	public void glowPadUnlockTargetFinishes() {
		MyLockScreenActivity activity = lockScreen().get();
		// Releasing at the left edge picks the target nearest 180 degrees, which this layout ties
		// to unlocking.
		drag(activity.findViewById(R.id.glow_pad_view), 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void glowPadCameraTargetLaunchesCameraAppThenUnlocks() {
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.example.camera";
		camera.activityInfo.name = "com.example.camera.Capture";
		// Registers an app for image capture; the lock screen then starts that app's launcher
		// entry rather than the capture intent.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		MyLockScreenActivity activity = lockScreen().get();
		View pad = activity.findViewById(R.id.glow_pad_view);
		// Releasing at the right edge gives angle 0 and so target 0, the camera target in this
		// layout.
		drag(pad, pad.getWidth());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.example.camera.Capture", started.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, started.getAction());
		assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void glowPadCameraTargetWithoutCameraToastsThenUnlocks() {
		MyLockScreenActivity activity = lockScreen().get();
		View pad = activity.findViewById(R.id.glow_pad_view);
		drag(pad, pad.getWidth());
		// With no app resolving image capture, the screen shows this toast and still finishes.
		assertEquals("Unable to launch camera!", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shakeVibratesAndShowsNewGifWhileResumed() {
		SensorManager sensors = app.getSystemService(SensorManager.class);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Adds an accelerometer so the detector finds one when the resumed screen registers it.
		shadowSensors.addSensor(accelerometer);
		saveGifs(STILL);
		ActivityController<MyLockScreenActivity> controller = lockScreen();
		Drawable before = gif(controller.get());

		// About 1 g is under the 2.7 g threshold, so the GIF stays the same object.
		shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 0, 0, 9.8f }).build());
		assertSame(before, gif(controller.get()));

		// About 3.44 g crosses it: the screen vibrates for 100 ms and loads a new GIF.
		shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 30, 12, 9.8f }).build());
		assertEquals(100, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
		assertNotSame(before, gif(controller.get()));

		// Pausing the screen pauses the detector, which removes its sensor listener.
		controller.pause();
		assertTrue(shadowSensors.getListeners().isEmpty());
	}

	@Test
	public void callGoingOffHookUnlocksOnlyLockScreensNotDestroyed() {
		// A screen destroyed before the call must be left alone, while the open one finishes once
		// the call goes off hook.
		MyLockScreenActivity destroyed = lockScreen().destroy().get();
		MyLockScreenActivity activity = lockScreen().get();
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(activity.isFinishing());
		assertFalse(destroyed.isFinishing());
	}

	@Test
	public void killExtraFinishes() {
		// An int extra kill of 1 makes the screen finish during setup.
		Intent kill = new Intent(app, MyLockScreenActivity.class).putExtra("kill", 1);
		assertTrue(Robolectric.buildActivity(MyLockScreenActivity.class, kill).setup().get().isFinishing());
	}

	@Test
	public void namedKeysAndBackDoNothing() {
		MyLockScreenActivity activity = lockScreen().get();
		// Volume down is consumed, returning true, and back is ignored, so neither leaves the lock
		// screen.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
	}
}
