package com.melrario.ManyBricksBreaker;

/**
 * The three states the controller switches between: start screen, play and pause.
 */
public class GameScreen {
	enum State { START, PLAY, PAUSE }
}
