package com.melrario.ManyBricksBreaker;

import javax.microedition.khronos.opengles.GL10;

/**
 * The paddle, centered at x, y; its width also sets the bounce and catch range.
 */
public class Racket {
	double x, y;
	double width = 4.0;

	void draw(GL10 gl) {
		Globals.assets.rect(gl, x, y, 0, width, 0.3, 10, 1);
	}
}
