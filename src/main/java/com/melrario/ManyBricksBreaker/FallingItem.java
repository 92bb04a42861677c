package com.melrario.ManyBricksBreaker;

import javax.microedition.khronos.opengles.GL10;

/**
 * A falling bonus pickup, drawn as a gold square while its state is nonzero.
 */
public class FallingItem {
	double x, y;
	int state;

	void draw(GL10 gl) {
		if(state!=0)Globals.assets.rect(gl, x, y, 0.1, 0.4, 0.4, 9, 1);
	}
}
