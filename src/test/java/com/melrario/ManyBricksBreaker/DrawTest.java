/*
 * Counts glDrawArrays calls in one frame to check what each screen draws. It also checks that
 * brick breaks beep only with sound on, and that a new surface size reaches the touch mapping.
 */
package com.melrario.ManyBricksBreaker;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class DrawTest {
	MainActivity a;
	GameRenderer r;

	@Before
	public void start() throws Exception {
		a = Host.start();
		r = Host.renderer(a);
	}

	@Test
	public void startFrameDrawsEachPreviewBrick() {
		int d = Host.frameDraws(r);
		for(int j=0;j<45;j++)Globals.previewBricks[4][j].state = 0;
		// The expected drop of 25 is the number of nonzero cells in row 4 of the previewed stage.
		assertEquals(d-25, Host.frameDraws(r));
	}

	@Test
	public void playFrameDrawsEachLiveBrickAndBall() {
		Host.tap(a, Globals.firstPanel.x, Globals.firstPanel.y);
		// Pausing freezes movement, so consecutive frames draw the same objects.
		Host.controller.pause();
		int d = Host.frameDraws(r);
		for(int j=10;j<13;j++)Globals.bricks[4][j].state = 0;
		assertEquals(d-3, Host.frameDraws(r));
		Globals.balls[5].state = 1;
		Globals.balls[6].state = 1;
		// Two extra balls add two draws, which gives d-1 after the three removed bricks.
		assertEquals(d-1, Host.frameDraws(r));
	}

	@Test
	public void brickBeepsOnlyWithSoundOn() {
		// Sound starts on, so this tap turns it off.
		Host.tap(a, Globals.fourthPanel.x, Globals.fourthPanel.y);
		Host.tap(a, Globals.firstPanel.x, Globals.firstPanel.y);
		Host.untilBrickBreaks(r);
		assertEquals(0, ShadowToneGenerator.getPlayedTones().size());
		Globals.model.soundButtonFlag = 1;
		Host.untilBrickBreaks(r);
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
	}

	@Test
	public void surfaceSizeReachesTouch() {
		r.onSurfaceChanged(Host.gl, 640, 940);
		Host.tap(a, Globals.firstPanel.x, Globals.firstPanel.y);
		// Pixel 480 of a 640-wide surface lies halfway between the center and the right edge; the
		// test expects view x 0.1 there, which touchMove divides by layoutSlope.
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 480, 470, 0));
		assertEquals(0.1/Globals.layoutSlope, Globals.racket.x, 1e-6);
	}
}
