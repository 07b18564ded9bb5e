package com.google.ads;

/** Stand-in for the ad service's listener; the stand-in ad calls none of it. */
public interface AdListener {
	void onReceiveAd(Ad ad);

	void onPresentScreen(Ad ad);

	void onLeaveApplication(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onDismissScreen(Ad ad);
}
