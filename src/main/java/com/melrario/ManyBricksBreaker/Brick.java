/*
 * One cell of the 50 by 45 brick grid; kind is a color index, and 0 means the cell is empty.
 */
package com.melrario.ManyBricksBreaker;

import javax.microedition.khronos.opengles.GL10;

public class Brick {
	double x, y, z;
	int state;
	int kind;

	static void init(int j, int i, int kind) {
		Brick b = Globals.bricks[i][j];
		// Column j maps to x = j*0.5-11; for example, j 22 gives x 0. Row i sits 1 + i*0.5 below
		// layoutTop.
		b.x = j*0.5-11;
		b.y = Globals.layoutTop-1-i*0.5;
		b.z = 0;
		b.kind = kind;
		b.state = kind!=0?1:0;
	}

	void draw(GL10 gl) {
		if(state!=0)Globals.assets.rect(gl, x, y, z, 0.45, 0.45, kind, 1);
	}
}
