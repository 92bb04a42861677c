package com.melrario.ManyBricksBreaker;

import javax.microedition.khronos.opengles.GL10;

/**
 * A start-screen button drawn as two halves with their own colors; contains tests a point against
 * its centered box, edges included.
 */
public class Panel {
	double x, y, w, h;
	int left, right;

	boolean contains(double px, double py) {
		return Math.abs(px-x)<=w/2 && Math.abs(py-y)<=h/2;
	}

	void draw(GL10 gl) {
		Globals.assets.rect(gl, x-w/4, y, 0, w/2, h, left, 1);
		Globals.assets.rect(gl, x+w/4, y, 0, w/2, h, right, 1);
	}
}
