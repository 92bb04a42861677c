package com.melrario.ManyBricksBreaker;

import javax.microedition.khronos.opengles.GL10;

/**
 * A horizontal bar: a grey track with a left-aligned green fill w*value/max wide; for example, 350
 * of 700 fills half.
 */
public class Meter {
	double x, y, w, h;
	double value, max;

	void draw(GL10 gl) {
		double f = w*value/max;
		Globals.assets.rect(gl, x, y, 0, w, h, 11, 1);
		Globals.assets.rect(gl, x-w/2+f/2, y, 0.01, f, h, 4, 1);
	}
}
