package com.pelvirix.giflockscreen2;

/**
 * Slide-to-unlock control. The lock screen uses only its unlock callback.
 */
public class SlideToUnlock {

	public interface OnUnlockListener {
		void onUnlock();
	}
}
