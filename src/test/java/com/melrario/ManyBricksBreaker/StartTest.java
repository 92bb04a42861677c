/*
 * Start-screen and persistence checks. Saved stage files choose the previewed stage, and settings
 * set before a pause come back after a fresh start. An unreadable life file falls back to 99, and
 * the back key finishes the activity. Panel taps change the stage, mode and sound, and start play.
 */
package com.melrario.ManyBricksBreaker;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Writes text into the app's private file under key, where the saved files that tests read
	 * back also live.
	 */
	void write(String key, String text) throws Exception {
		FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(key, 0);
		out.write(text.getBytes());
		out.close();
	}

	@Test
	public void startScreenPreviewsSavedStage() throws Exception {
		// Saved values are a number followed by a comma; stage 1 is current and stages up to 2 are
		// unlocked.
		write("stage_num", "1,");
		write("could_play_stage_num_max", "2,");
		Host.start();
		assertEquals(GameScreen.State.START, Globals.controller.state);
		assertEquals(1, Globals.model.stageNum);
		assertTrue(Host.previewShows(Globals.mainData[1]));
	}

	@Test
	public void settingsSurviveRestart() throws Exception {
		MainActivity a = Host.start();
		GameModel m = Globals.model;
		m.stageNum = 1;
		m.stageNumEasyMode = 2;
		m.stageNumNormalModeMoreBallsMode = 3;
		m.stageNumEasyModeMoreBallsMode = 4;
		m.couldPlayStageNumMax = 2;
		m.couldPlayStageNumMaxEasyMode = 3;
		m.couldPlayStageNumMaxNormalModeMoreBallsMode = 4;
		m.couldPlayStageNumMaxEasyModeMoreBallsMode = 4;
		m.soundButtonFlag = 0;
		m.ballSpeed = 9.5;
		m.lifeNum = 7;
		m.controlSettings.controlType = 2;
		m.difficultySelect.difficulty = DifficultySelect.Difficulty.VERY_EASY;
		m.brickNumSelect.brickNum = BrickNumSelect.BrickNum.EASY;
		Globals.racket.width = 3.5;
		Globals.adFreeRewardReceivedTime = 12345;
		// Only these two saves are called directly; the other values must be saved when the
		// activity pauses.
		a.saveCouldPlayStageNums();
		a.saveAdFreeRewardTime();
		Host.controller.pause();
		// The second start creates a new activity and model, which load the saved files.
		Host.start();
		m = Globals.model;
		// Expected order: the four current stages, the four unlocked maxes, then sound, lives and
		// control type.
		assertArrayEquals(new int[]{1, 2, 3, 4, 2, 3, 4, 4, 0, 7, 2}, new int[]{m.stageNum, m.stageNumEasyMode, m.stageNumNormalModeMoreBallsMode,
			m.stageNumEasyModeMoreBallsMode, m.couldPlayStageNumMax, m.couldPlayStageNumMaxEasyMode, m.couldPlayStageNumMaxNormalModeMoreBallsMode,
			m.couldPlayStageNumMaxEasyModeMoreBallsMode, m.soundButtonFlag, m.lifeNum, m.controlSettings.controlType});
		assertEquals(9.5, m.ballSpeed, 0);
		assertEquals(3.5, Globals.racket.width, 0);
		assertEquals(12345, Globals.adFreeRewardReceivedTime);
		assertEquals(DifficultySelect.Difficulty.VERY_EASY, m.difficultySelect.difficulty);
		assertEquals(BrickNumSelect.BrickNum.EASY, m.brickNumSelect.brickNum);
	}

	@Test
	public void badFileGivesDefault() throws Exception {
		// A value that is not a number must leave lives at 99.
		write("main_gamen_life_num", "x,");
		Host.start();
		assertEquals(99, Globals.model.lifeNum);
	}

	@Test
	public void backKeyFinishes() throws Exception {
		MainActivity a = Host.start();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void panelsChooseStageModeSoundAndPlay() throws Exception {
		MainActivity a = Host.start();
		GameModel m = Globals.model;
		Panel stage = Globals.secondPanel, mode = Globals.thirdPanel, sound = Globals.fourthPanel;
		m.couldPlayStageNumMax = 1;
		// Stepping left from stage 0 stays at 0; two right steps stop at the unlocked max of 1.
		Host.tap(a, stage.x-1, stage.y);
		assertEquals(0, m.stageNum);
		Host.tap(a, stage.x+1, stage.y);
		Host.tap(a, stage.x+1, stage.y);
		assertEquals(1, m.stageNum);
		assertTrue(Host.previewShows(Globals.mainData[1]));

		m.stageNumEasyMode = 4;
		m.couldPlayStageNumMaxEasyMode = 4;
		// The right half switches bricks to EASY; the easy slot's stage 4 lies past the sub set,
		// so the preview comes from the extra stages.
		Host.tap(a, mode.x+1, mode.y);
		assertEquals(BrickNumSelect.BrickNum.EASY, m.brickNumSelect.brickNum);
		assertTrue(Host.previewShows(Globals.extraData[1]));
		// The left half switches to five-ball mode; its easy slot is still 0, so subData[0] shows,
		// while the normal slot keeps stage 1.
		Host.tap(a, mode.x-1, mode.y);
		assertEquals(DifficultySelect.Difficulty.VERY_EASY, m.difficultySelect.difficulty);
		assertEquals(1, m.stageNum);
		assertTrue(Host.previewShows(Globals.subData[0]));

		// Sound starts on: one tap turns it off, and the next turns it back on.
		Host.tap(a, sound.x, sound.y);
		assertEquals(0, m.soundButtonFlag);
		Host.tap(a, sound.x, sound.y);
		assertEquals(1, m.soundButtonFlag);

		// A tap at the racket line misses every panel, so the start screen stays.
		Host.tap(a, 0, Globals.layoutLower);
		assertEquals(GameScreen.State.START, Globals.controller.state);
		Host.tap(a, Globals.firstPanel.x, Globals.firstPanel.y);
		assertEquals(GameScreen.State.PLAY, Globals.controller.state);
		int balls = 0;
		for(int i=0;i<700;i++)balls += Globals.balls[i].state;
		// Five-ball mode serves five balls.
		assertEquals(5, balls);
	}
}
