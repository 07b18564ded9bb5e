package com.google.ads;

import android.app.Activity;

/** Stand-in for the ad service's full-screen ad: it never has an ad, so it shows nothing. */
public class InterstitialAd implements Ad {

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public boolean isReady() {
		return false;
	}

	public void show() {
	}
}
