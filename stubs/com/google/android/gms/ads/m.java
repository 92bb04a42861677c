// Stand-in for the Google Mobile Ads initialiser (obfuscated name m): no ad service here, so it only keeps the mute setting.
package com.google.android.gms.ads;

import android.content.Context;

public class m {
	static boolean muted;

	public static void a(Context context) {
	}

	public static void a(boolean mute) {
		muted = mute;
	}
}
