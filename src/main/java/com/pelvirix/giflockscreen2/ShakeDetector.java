/*
 * Turns accelerometer readings into shake callbacks: resume registers the detector with the sensor
 * service, each reading is scaled to g and tested, and pause unregisters it, so the listener hears
 * shakes only between those two calls.
 */
package com.pelvirix.giflockscreen2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer between resume and pause, and calls the listener when a reading
 * goes past the shake threshold. Shakes closer together than the slop time count once.
 */
public class ShakeDetector implements SensorEventListener {

	/**
	 * In multiples of Earth gravity; a device lying still reads about 1, so only a sharp jolt
	 * crosses 2.7.
	 */
	private static final float SHAKE_THRESHOLD_GRAVITY = 2.7F;
	private static final int SHAKE_SLOP_TIME_MS = 500;

	public interface OnShakeListener {
		void onShake();
	}

	private final SensorManager mSensorManager;
	private OnShakeListener mListener;
	private long mShakeTimestamp;

	public ShakeDetector(Context context) {
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mListener = listener;
	}

	public void resume() {
		mSensorManager.registerListener(this,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	public void pause() {
		mSensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0] / SensorManager.GRAVITY_EARTH;
		float y = event.values[1] / SensorManager.GRAVITY_EARTH;
		float z = event.values[2] / SensorManager.GRAVITY_EARTH;
		// Magnitude in g: readings of (30, 12, 9.8) m/s² give about 3.44 and fire, while (0, 0,
		// 9.8) gives about 1.0 and does not.
		if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD_GRAVITY) {
			long now = System.currentTimeMillis();
			// A reading within 500 ms of the last accepted shake is dropped without moving the
			// timestamp, so a long shake fires at most once per half second.
			if (mShakeTimestamp + SHAKE_SLOP_TIME_MS > now) {
				return;
			}
			mShakeTimestamp = now;
			if (mListener != null) {
				mListener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
