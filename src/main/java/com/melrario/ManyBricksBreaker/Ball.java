package com.melrario.ManyBricksBreaker;

import javax.microedition.khronos.opengles.GL10;

/**
 * A ball slot; it is drawn as a small white square unless its state is 0.
 */
public class Ball {
	double x, y, vx, vy;
	int state;

	void draw(GL10 gl) {
		if(state!=0)Globals.assets.rect(gl, x, y, 0.1, 0.3, 0.3, 10, 1);
	}
}
