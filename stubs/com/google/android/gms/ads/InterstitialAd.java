// Stand-in for the Google Mobile Ads interstitial: it keeps its unit id and listener, and never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	String unitId;
	AdListener listener;

	public InterstitialAd(Context context) {
	}

	/**
	 * No set-once check here, while the real one throws if set twice.
	 */
	public void setAdUnitId(String id) {
		unitId = id;
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}
}
