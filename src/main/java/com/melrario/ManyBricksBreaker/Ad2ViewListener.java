/*
 * Reuses the banner show/hide logic for the second banner view, Globals.ad2View.
 */
package com.melrario.ManyBricksBreaker;

public class Ad2ViewListener extends AdViewListener {
	Ad2ViewListener(MainActivity activity) {
		super(activity);
		view = Globals.ad2View;
	}
}
