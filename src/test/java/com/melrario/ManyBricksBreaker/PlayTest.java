/*
 * Starts play from the first panel before each test. It then checks brick breaks and item drops,
 * life loss and its saved reset, the stage clear with saved progress, ball twinning up to the 700
 * cap, racket clamping in both control modes, and that pause freezes the balls until a touch.
 */
package com.melrario.ManyBricksBreaker;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	MainActivity a;
	GameRenderer r;

	@Before
	public void play() throws Exception {
		a = Host.start();
		r = Host.renderer(a);
		Host.tap(a, Globals.firstPanel.x, Globals.firstPanel.y);
	}

	int balls() {
		int n = 0;
		for(int i=0;i<700;i++)n += Globals.balls[i].state;
		return n;
	}

	@Test
	public void servedBallBreaksBrickAndBouncesBack() {
		// Column 22 is x 0, straight above the single served ball; kind 9 makes its break release
		// an item.
		Globals.bricks[4][22].kind = 9;
		Host.untilBrickBreaks(r);
		assertEquals(0, Globals.bricks[4][22].state);
		assertEquals(Globals.controller.brickCount-1, Globals.controller.bricksLeft);
		// The ball reflects downward after the hit.
		assertTrue(Globals.balls[0].vy<0);
		assertEquals(1, Globals.fallingItems[0].state);
	}

	@Test
	public void lostBallsCostLives() throws Exception {
		Ball b = Globals.balls[0];
		// The ball sits 0.1 above the bottom, moving down at 13 units per second, so a 20 ms step
		// takes it 0.26 lower. The racket, moved to x 8, covers 6 to 10 and misses it.
		b.y = Globals.layoutBottom+0.1;
		b.vy = -13;
		Globals.racket.x = 8;
		Host.frame(r);
		// The life count starts at 99, so one loss leaves 98, and the new serve adds one ball.
		assertEquals(98, Globals.model.lifeNum);
		assertEquals(1, balls());
		Globals.model.lifeNum = 1;
		b.y = Globals.layoutBottom+0.1;
		b.vy = -13;
		Host.frame(r);
		assertEquals(GameScreen.State.START, Globals.controller.state);
		// The saved value is the number followed by a comma.
		assertEquals("99,", Host.saved(a, "main_gamen_life_num"));
	}

	@Test
	public void lastBrickUnlocksAndSavesNextStage() throws Exception {
		for(int i=0;i<50;i++){
			for(int j=0;j<45;j++)Globals.bricks[i][j].state = 0;
		}
		// Leaves one live brick in column 22 above the serve, and bricksLeft is set to match.
		Globals.bricks[2][22].state = 1;
		Globals.controller.bricksLeft = 1;
		Host.untilBrickBreaks(r);
		assertEquals(GameScreen.State.START, Globals.controller.state);
		// Clearing stage 0 makes stage 1 current and unlocked, and shows its preview.
		assertEquals(1, Globals.model.stageNum);
		assertEquals("1,", Host.saved(a, "stage_num"));
		assertEquals("1,", Host.saved(a, "could_play_stage_num_max"));
		assertTrue(Host.previewShows(Globals.mainData[1]));
	}

	@Test
	public void caughtItemTwinsBallsUpTo700() {
		FallingItem t = Globals.fallingItems[0];
		t.state = 1;
		// At 8 units per second the item falls 0.16 in 20 ms, crossing the racket line.
		t.y = Globals.layoutLower+0.1;
		Host.frame(r);
		assertEquals(2, balls());
		// The twin mirrors the horizontal velocity.
		assertEquals(-Globals.balls[0].vx, Globals.balls[1].vx, 1e-9);
		// With 400 live balls, twinning fills the 300 free slots and stops at 700.
		for(int i=0;i<400;i++)Globals.balls[i].state = 1;
		t.state = 1;
		t.y = Globals.layoutLower+0.1;
		Host.frame(r);
		assertEquals(700, balls());
	}

	@Test
	public void racketFollowsFingerInsideWalls() {
		Racket k = Globals.racket;
		// Type 1 puts the racket at finger x 3; x 50 clamps to 9.25, the wall face 11.25 minus
		// half of width 4.
		Host.touch(a, MotionEvent.ACTION_MOVE, 3, 0);
		assertEquals(3, k.x, 1e-6);
		Host.touch(a, MotionEvent.ACTION_MOVE, 50, 0);
		assertEquals(9.25, k.x, 1e-6);
		Globals.model.controlSettings.controlType = 2;
		// Relative mode: the touch down at 0 sets lastX, so moving to -2 shifts the racket from
		// 9.25 to 7.25, and -100 clamps at -9.25.
		Host.touch(a, MotionEvent.ACTION_DOWN, 0, 0);
		Host.touch(a, MotionEvent.ACTION_MOVE, -2, 0);
		assertEquals(7.25, k.x, 1e-6);
		Host.touch(a, MotionEvent.ACTION_MOVE, -100, 0);
		assertEquals(-9.25, k.x, 1e-6);
	}

	@Test
	public void pauseStandsStillUntilTouch() {
		// Pausing the activity switches the state to PAUSE; a frame then leaves the balls still,
		// and any tap resumes play.
		Host.controller.pause();
		assertEquals(GameScreen.State.PAUSE, Globals.controller.state);
		double y = Globals.balls[0].y;
		Host.frame(r);
		assertEquals(y, Globals.balls[0].y, 0);
		Host.tap(a, 0, 0);
		assertEquals(GameScreen.State.PLAY, Globals.controller.state);
	}
}
