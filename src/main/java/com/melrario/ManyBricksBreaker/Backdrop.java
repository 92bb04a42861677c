/*
 * Draws the play field as a dark floor between the side walls, with grey bars for the left, right
 * and top walls.
 */
package com.melrario.ManyBricksBreaker;

import javax.microedition.khronos.opengles.GL10;

public class Backdrop {
	double left, right, wall, top, bottom;

	void draw(GL10 gl) {
		GameAssets a = Globals.assets;
		double h = top-bottom, c = (left+right)/2;
		// The floor sits at z -1, so bricks, balls and walls at z 0 and above draw over it.
		a.rect(gl, c, bottom+h/2, -1, right-left, h, 0, 1);
		a.rect(gl, left, bottom+h/2, 0, wall, h+wall, 11, 1);
		a.rect(gl, right, bottom+h/2, 0, wall, h+wall, 11, 1);
		a.rect(gl, c, top+wall/2, 0, right-left+wall, wall, 11, 1);
	}
}
