package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the service is not rebuilt here): the callbacks that
 * MengActivity overrides, each doing nothing by default.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
