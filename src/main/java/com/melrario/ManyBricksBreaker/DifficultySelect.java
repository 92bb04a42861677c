package com.melrario.ManyBricksBreaker;

/**
 * Ball-count choice; VERY_EASY serves five balls per life instead of one.
 */
public class DifficultySelect {
	enum Difficulty {
		NORMAL(0), VERY_EASY(1);

		int value;

		Difficulty(int v) {
			value = v;
		}
	}

	Difficulty difficulty = Difficulty.NORMAL;
}
