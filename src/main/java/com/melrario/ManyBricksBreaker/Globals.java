package com.melrario.ManyBricksBreaker;

import android.os.Handler;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Static state shared by the activity, renderer, model and controller: singletons, ad views,
 * timing, layout numbers, loaded stage data and fixed-size object pools. The draw and update loops
 * call methods on every pool element, so each slot must be filled before the first frame.
 */
public class Globals {
	static GameModel model;
	static ScreenController controller;
	static GameAssets assets;
	static Handler handler;
	static FirebaseAnalytics firebaseAnalytics;
	static AdView adView;
	static AdView ad2View;
	static AdView ad3View;
	static InterstitialAd interstitialAd;
	static String appPageUrl;
	static String developerPageUrl;
	static int pageIndex;
	static long startTime;
	static long adFreeRewardReceivedTime;
	/**
	 * Time of the last frame in milliseconds; 0 makes the next update take a zero time step.
	 */
	static long frameTime;
	static int frameCount;
	static int displayWidth;
	static int displayHeight;
	static int surfaceWidth;
	static int surfaceHeight;
	static double viewWidth;
	static double viewHeight;
	/**
	 * layoutLower is the racket's y, balls below layoutBottom are lost, and layoutTop is both the
	 * top wall and the origin of the brick grid.
	 */
	static double layoutLower;
	static double layoutBottom;
	static double layoutTop;
	/**
	 * layoutSlope is view units per layout unit, and layoutShift is the vertical view offset; the
	 * camera and the touch mapping both use them.
	 */
	static double layoutSlope;
	static double layoutShift;
	static int[][][] mainData;
	static int[][][] subData;
	static int[][][] extraData;
	static int[][][] spareMainData;
	static int[][][] spareSubData;
	/**
	 * Stage grids are 50 rows by 45 columns, indexed [row][column].
	 */
	static int[][] brickKinds = new int[50][45];
	static int[][] previewBrickKinds = new int[50][45];
	static Brick[][] bricks = new Brick[50][45];
	static Brick[][] previewBricks = new Brick[50][45];
	/**
	 * 700 is the ball cap; twinning stops when every slot is in use.
	 */
	static Ball[] balls = new Ball[700];
	static FallingItem[] fallingItems = new FallingItem[20];
	static Effect[] effects = new Effect[10];
	static Effect[] subEffects = new Effect[10];
	static Racket racket;
	static Meter firstMeter;
	static Meter secondMeter;
	static Panel firstPanel;
	static Panel secondPanel;
	static Panel thirdPanel;
	static Panel fourthPanel;
	static Backdrop backdrop;
}
