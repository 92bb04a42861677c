// Stand-in for the Google Mobile Ads banner view, which no registry here serves: it never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}

	/**
	 * Only drops the listener, while the real destroy releases the ad.
	 */
	public void destroy() {
		listener = null;
	}
}
