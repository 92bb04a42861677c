// Stand-in for the Google Mobile Ads initialiser: no ad service here, so it only keeps the mute setting.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	static boolean muted;

	/**
	 * Empty here, while the real call starts the ads SDK.
	 */
	public static void initialize(Context context) {
	}

	public static void setAppMuted(boolean mute) {
		muted = mute;
	}
}
