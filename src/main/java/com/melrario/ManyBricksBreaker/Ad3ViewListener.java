/*
 * Reuses the banner show/hide logic for the third banner view, Globals.ad3View.
 */
package com.melrario.ManyBricksBreaker;

public class Ad3ViewListener extends AdViewListener {
	Ad3ViewListener(MainActivity activity) {
		super(activity);
		view = Globals.ad3View;
	}
}
