package com.melrario.ManyBricksBreaker;

/**
 * Control mode: 1 puts the racket at the finger, and any other value moves it by the finger's
 * travel.
 */
public class ControlSettings {
	int controlType = 1;
}
