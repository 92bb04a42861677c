/*
 * Holds the player's settings and per-mode stage progress, and turns touches into game actions.
 * The ball-count and brick-layout choices give four mode combinations, and each keeps its own
 * current stage and highest unlocked stage. ofMode picks one of four values by mode, and stage,
 * stageMax and setStages read and write through it. Touches arrive in view units and are scaled
 * into layout units. A touch then resumes play, steers the racket, or hits one of the four
 * start-screen panels.
 */
package com.melrario.ManyBricksBreaker;

public class GameModel {
	double ballSpeed;
	int lifeNum;
	int soundButtonFlag;
	int stageNum;
	int stageNumEasyMode;
	int stageNumNormalModeMoreBallsMode;
	int stageNumEasyModeMoreBallsMode;
	int couldPlayStageNumMax;
	int couldPlayStageNumMaxEasyMode;
	int couldPlayStageNumMaxNormalModeMoreBallsMode;
	int couldPlayStageNumMaxEasyModeMoreBallsMode;
	ControlSettings controlSettings = new ControlSettings();
	DifficultySelect difficultySelect = new DifficultySelect();
	BrickNumSelect brickNumSelect = new BrickNumSelect();
	PlayArea playArea = new PlayArea();
	/**
	 * Last finger x in layout units; relative racket moves are measured from it.
	 */
	double lastX;

	GameModel(MainActivity activity) {
	}

	boolean easy() {
		return brickNumSelect.brickNum==BrickNumSelect.BrickNum.EASY;
	}

	boolean moreBalls() {
		return difficultySelect.difficulty==DifficultySelect.Difficulty.VERY_EASY;
	}

	/**
	 * For example, moreBalls with easy returns easyMoreBalls, and neither returns normal.
	 */
	int ofMode(int normal, int easy, int normalMoreBalls, int easyMoreBalls) {
		if(moreBalls())return easy()?easyMoreBalls:normalMoreBalls;
		return easy()?easy:normal;
	}

	int stage() {
		return ofMode(stageNum, stageNumEasyMode, stageNumNormalModeMoreBallsMode, stageNumEasyModeMoreBallsMode);
	}

	int stageMax() {
		return ofMode(couldPlayStageNumMax, couldPlayStageNumMaxEasyMode, couldPlayStageNumMaxNormalModeMoreBallsMode, couldPlayStageNumMaxEasyModeMoreBallsMode);
	}

	void setStages(int stage, int max) {
		// ofMode(0,1,2,3) yields the mode's slot number, so one switch writes the matching stage
		// and max pair.
		switch(ofMode(0, 1, 2, 3)){
		case 0: stageNum = stage; couldPlayStageNumMax = max; break;
		case 1: stageNumEasyMode = stage; couldPlayStageNumMaxEasyMode = max; break;
		case 2: stageNumNormalModeMoreBallsMode = stage; couldPlayStageNumMaxNormalModeMoreBallsMode = max; break;
		default: stageNumEasyModeMoreBallsMode = stage; couldPlayStageNumMaxEasyModeMoreBallsMode = max;
		}
	}

	int stageCount() {
		// Stage indices run over the chosen main or sub set first, then over the shared extra set.
		return (easy()?Globals.subData:Globals.mainData).length+Globals.extraData.length;
	}

	int[][] stageKinds(int n) {
		int[][][] data = easy()?Globals.subData:Globals.mainData;
		// For example, with 3 main stages, n 4 returns extraData[1].
		return n<data.length?data[n]:Globals.extraData[n-data.length];
	}

	void touchDown(double viewX, double viewY) {
		// Undoes the camera mapping: x is divided by layoutSlope, and y first has layoutShift
		// removed.
		double x = viewX/Globals.layoutSlope;
		double y = (viewY-Globals.layoutShift)/Globals.layoutSlope;
		ScreenController c = Globals.controller;
		lastX = x;
		// While paused, any touch resumes play; during play, a touch down steers like a move.
		if(c.state==GameScreen.State.PAUSE){
			c.setState(GameScreen.State.PLAY);
		}else if(c.state==GameScreen.State.PLAY){
			touchMove(viewX, viewY);
		}else if(Globals.firstPanel.contains(x, y)){
			c.initBricks();
			c.initRacket();
			c.initBalls();
			c.initItems();
			c.setState(GameScreen.State.PLAY);
		}else if(Globals.secondPanel.contains(x, y)){
			// The left half steps back and the right half steps forward; initStage then clamps to
			// 0 through the unlocked max, so stepping past either end has no effect.
			setStages(stage()+(x<Globals.secondPanel.x?-1:1), stageMax());
			c.initStage();
		}else if(Globals.thirdPanel.contains(x, y)){
			// The left half toggles the ball count and the right half toggles the brick layout;
			// either change selects another stage slot, so the preview is reloaded.
			if(x<Globals.thirdPanel.x)difficultySelect.difficulty = moreBalls()?DifficultySelect.Difficulty.NORMAL:DifficultySelect.Difficulty.VERY_EASY;
			else brickNumSelect.brickNum = easy()?BrickNumSelect.BrickNum.NORMAL:BrickNumSelect.BrickNum.EASY;
			c.initStage();
		}else if(Globals.fourthPanel.contains(x, y)){
			// Flips between 0 and 1.
			soundButtonFlag = 1-soundButtonFlag;
		}
	}

	void touchMove(double viewX, double viewY) {
		double x = viewX/Globals.layoutSlope;
		Racket r = Globals.racket;
		if(Globals.controller.state==GameScreen.State.PLAY){
			// Type 1 places the racket at the finger; otherwise the racket moves by the finger's
			// travel since the last event.
			r.x = controlSettings.controlType==1?x:r.x+x-lastX;
			// The clamp keeps the racket between the wall faces; with faces at ±11.25 and width 4,
			// x stays within -9.25 to 9.25.
			r.x = Math.max(playArea.innerLeft()+r.width/2, Math.min(playArea.innerRight()-r.width/2, r.x));
		}
		// Also updated outside PLAY, so a relative move starts from the latest finger position.
		lastX = x;
	}
}
