package com.melrario.ManyBricksBreaker;

/**
 * Holds the brick-layout choice; EASY makes the model read the sub stage set.
 */
public class BrickNumSelect {
	enum BrickNum {
		EASY(0), NORMAL(1);

		int value;

		BrickNum(int v) {
			value = v;
		}
	}

	BrickNum brickNum = BrickNum.NORMAL;
}
