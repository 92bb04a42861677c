// Stand-in for the Google Mobile Ads interstitial (obfuscated name j): it keeps its unit id and listener, and never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class j {
	String unitId;
	AdListener listener;

	public j(Context context) {
	}

	public void a(String id) {
		unitId = id;
	}

	public void a(AdListener l) {
		listener = l;
	}
}
