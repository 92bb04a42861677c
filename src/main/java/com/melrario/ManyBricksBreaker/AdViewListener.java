/*
 * Shows or hides one banner view as ad loads finish: hidden after a failed load; after a
 * successful load, hidden during the ad-free hour and visible otherwise.
 */
package com.melrario.ManyBricksBreaker;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class AdViewListener extends AdListener {
	/**
	 * The initializer picks the first banner; subclasses overwrite it after super() returns.
	 */
	View view = Globals.adView;

	AdViewListener(MainActivity activity) {
	}

	@Override
	public void onAdLoaded() {
		view.setVisibility(Globals.controller.adFree()?View.GONE:View.VISIBLE);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		view.setVisibility(View.GONE);
	}
}
