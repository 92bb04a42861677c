package com.melrario.ManyBricksBreaker;

import com.google.android.gms.ads.AdListener;

/**
 * Closing a full-screen ad zeroes frameTime, so the next update takes a zero time step.
 */
public class InterstitialAdListener extends AdListener {
	InterstitialAdListener(MainActivity activity) {
	}

	@Override
	public void onAdClosed() {
		Globals.frameTime = 0;
	}
}
