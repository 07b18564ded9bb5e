/*
 * Listens for screen-off, screen-on and boot broadcasts and opens MyLockScreenActivity on
 * screen-off, but only while no call is ringing or active, and unconditionally on boot.
 */
package com.pelvirix.giflockscreen2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class LockScreenReceiver extends BroadcastReceiver {

	/**
	 * Static, so it keeps its value across the separate receiver instances that each broadcast may
	 * create. It is set false on screen-off and true on screen-on.
	 */
	public static boolean wasScreenOn = true;
	@Override
	public void onReceive(Context context, Intent intent) {

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		Intent mainActivityIntent;
		if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
			wasScreenOn = false;
			// start your activity here
			mainActivityIntent = new Intent(context, MyLockScreenActivity.class);
			 // A receiver's context is not an activity, so starting an activity from it needs
			 // FLAG_ACTIVITY_NEW_TASK.
			 mainActivityIntent
			 .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The lock screen is not shown over a ringing or active call.
			if (telephonyManager.getCallState()==TelephonyManager.CALL_STATE_IDLE) {
				context.startActivity(mainActivityIntent);
			}
			

		} else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
			wasScreenOn = true;
			mainActivityIntent = new Intent(context, MyLockScreenActivity.class);
			mainActivityIntent
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			mainActivityIntent = new Intent(context, MyLockScreenActivity.class);
			 mainActivityIntent
			 .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// On boot there is no call-state check.
			context.startActivity(mainActivityIntent);
		}

	}

}
