/*
 * A short expanding flash: start claims the first idle slot in a pool, update ages it, and it ends
 * after 0.3 seconds.
 */
package com.melrario.ManyBricksBreaker;

import javax.microedition.khronos.opengles.GL10;

public class Effect {
	double x, y, time;
	int state;

	static void resetAll() {
		for(int i=0;i<10;i++)Globals.effects[i].state = 0;
	}

	/**
	 * If every slot is busy, no flash starts.
	 */
	static void start(Effect[] list, double x, double y) {
		for(Effect e : list){
			if(e.state==0){
				e.x = x;
				e.y = y;
				e.time = 0;
				e.state = 1;
				return;
			}
		}
	}

	void update(double dt) {
		time += dt;
		if(time>0.3)state = 0;
	}

	void draw(GL10 gl) {
		// The flash grows and fades with time; for example, at 0.15 s it is 1.1 units wide with
		// alpha 0.5.
		if(state!=0)Globals.assets.rect(gl, x, y, 0.2, 0.5+time*4, 0.5+time*4, 10, (float)(1-time/0.3));
	}
}
