/*
 * Runs up to 30000 frames, 600 simulated seconds at 20 ms each. It prints a status line at the
 * start, every 3000 frames (60 s), at the end and after pausing, then destroys the activity.
 */
package com.melrario.ManyBricksBreaker;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start command: plays the host's part, taps the play panel and keeps the racket under the balls.
@RunWith(RobolectricTestRunner.class)
public class PlayExample {
	void print(String when) {
		GameModel m = Globals.model;
		int preview = 0, balls = 0;
		for(int i=0;i<50;i++){
			for(int j=0;j<45;j++)preview += Globals.previewBricks[i][j].state;
		}
		for(int i=0;i<700;i++)balls += Globals.balls[i].state;
		// stageMax()+1 is the number of unlocked stages, since stage indices start at 0.
		System.out.println(when+": state "+Globals.controller.state+", mode "+m.difficultySelect.difficulty+"/"+m.brickNumSelect.brickNum
			+", stage "+m.stage()+" of "+(m.stageMax()+1)+" unlocked, preview bricks "+preview+", lives "+m.lifeNum
			+", bricks left "+Globals.controller.bricksLeft+", balls "+balls);
	}

	@Test
	public void play() throws Exception {
		MainActivity a = Host.start();
		GameRenderer r = Host.renderer(a);
		Host.frame(r);
		print("start screen");
		Host.tap(a, Globals.firstPanel.x, Globals.firstPanel.y);
		for(int f=1;f<=30000&&Globals.controller.state==GameScreen.State.PLAY;f++){
			Host.frame(r);
			// low starts at 99, and descending live balls and falling items below it compete to be
			// the lowest.
			double x = 0, low = 99;
			for(int i=0;i<700;i++){
				Ball b = Globals.balls[i];
				if(b.state==1&&b.vy<0&&b.y<low){
					low = b.y;
					// Aims 1.2 units left of the ball, under it, or 1.2 units right, switching
					// every 500 frames, to vary the bounce angles.
					x = b.x+(f/500%3-1)*1.2;
				}
			}
			for(int i=0;i<20;i++){
				FallingItem t = Globals.fallingItems[i];
				// A falling item lower than every descending ball becomes the target, so it gets
				// caught.
				if(t.state==1&&t.y<low){
					low = t.y;
					x = t.x;
				}
			}
			// touchMove reads only x, so the y passed here does not matter.
			Host.touch(a, MotionEvent.ACTION_MOVE, x, Globals.layoutLower);
			if(f%3000==0)print((f/50)+" s");
		}
		print("end");
		a.onPause();
		print("paused");
		a.onDestroy();
	}
}
