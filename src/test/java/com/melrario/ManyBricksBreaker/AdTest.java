/*
 * Checks that the three banner listeners and the controller's resume agree on the ad-free hour.
 * One second inside the hour, every banner is hidden after resume, and a loaded ad keeps it
 * hidden. One second past the hour, banners show; a failed load hides one, and a later load shows
 * it again. Last, closing an interstitial zeroes frameTime.
 */
package com.melrario.ManyBricksBreaker;

import static org.junit.Assert.*;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
	@Test
	public void bannersFollowAdServiceAndAdFreeHour() throws Exception {
		MainActivity a = Host.start();
		AdListener[] listeners = {new AdViewListener(a), new Ad2ViewListener(a), new Ad3ViewListener(a)};
		View[] banners = {Globals.adView, Globals.ad2View, Globals.ad3View};
		// 3,599,000 ms ago is one second short of the hour.
		Globals.adFreeRewardReceivedTime = System.currentTimeMillis()-3599000;
		// Cycling the activity through pause and resume reapplies banner visibility.
		Host.controller.pause().resume();
		for(int i=0;i<3;i++){
			assertEquals(View.GONE, banners[i].getVisibility());
			listeners[i].onAdLoaded();
			assertEquals(View.GONE, banners[i].getVisibility());
		}
		Globals.adFreeRewardReceivedTime = System.currentTimeMillis()-3601000;
		Host.controller.pause().resume();
		for(int i=0;i<3;i++){
			assertEquals(View.VISIBLE, banners[i].getVisibility());
			listeners[i].onAdFailedToLoad(0);
			assertEquals(View.GONE, banners[i].getVisibility());
			listeners[i].onAdLoaded();
			assertEquals(View.VISIBLE, banners[i].getVisibility());
		}
		Globals.frameTime = 5;
		new InterstitialAdListener(a).onAdClosed();
		assertEquals(0, Globals.frameTime);
	}
}
