package com.melrario.ManyBricksBreaker;

/**
 * The side walls, each given by center and thickness; innerLeft and innerRight are the wall faces,
 * at -11.25 and 11.25 with these values.
 */
public class PlayArea {
	static class Bounds {
		double center;
		double size;

		Bounds(double c, double s) {
			center = c;
			size = s;
		}
	}

	Bounds lowerBounds = new Bounds(-11.5, 0.5);
	Bounds upperBounds = new Bounds(11.5, 0.5);

	double innerLeft() {
		return lowerBounds.center+lowerBounds.size/2;
	}

	double innerRight() {
		return upperBounds.center-upperBounds.size/2;
	}
}
