/*
 * Starts the activity under Robolectric, then drives the renderer directly with a GL proxy that
 * only counts glDrawArrays calls. frame sets a 20 ms step before each draw. touch converts layout
 * coordinates to screen pixels by inverting the camera mapping, so tests can aim at panels and
 * positions.
 */
package com.melrario.ManyBricksBreaker;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

// Plays the host's part that Robolectric leaves out: the GL thread's calls and the finger.
class Host {
	static int draws;
	static ActivityController<MainActivity> controller;
	/**
	 * Every call returns null, which suits the void GL methods the renderer calls; only
	 * glDrawArrays is counted.
	 */
	static GL10 gl = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class}, (p, m, args) -> {
		if(m.getName().equals("glDrawArrays"))draws++;
		return null;
	});

	static GameRenderer renderer(MainActivity a) throws Exception {
		// Reflection reads GLSurfaceView's private mRenderer field to reach the activity's
		// renderer.
		Field f = GLSurfaceView.class.getDeclaredField("mRenderer");
		f.setAccessible(true);
		return (GameRenderer)f.get(a.mGLSurfaceView);
	}

	static MainActivity start() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = controller.get();
		// The surface callbacks run with the display size, so blending, projection and surface
		// size are set before any test draws or touches.
		renderer(a).onSurfaceCreated(gl, null);
		renderer(a).onSurfaceChanged(gl, Globals.displayWidth, Globals.displayHeight);
		return a;
	}

	static void frame(GameRenderer r) {
		// Setting frameTime 20 ms back makes update take a step of about 20 ms, whatever the real
		// elapsed time.
		Globals.frameTime = System.currentTimeMillis()-20;
		r.onDrawFrame(gl);
	}

	static int frameDraws(GameRenderer r) {
		draws = 0;
		frame(r);
		return draws;
	}

	static void untilBrickBreaks(GameRenderer r) {
		int left = Globals.controller.bricksLeft;
		// Gives up after 500 frames, about 10 simulated seconds.
		for(int f=0;f<500&&Globals.controller.bricksLeft==left;f++)frame(r);
	}

	static boolean previewShows(int[][] kinds) {
		for(int i=0;i<50;i++){
			for(int j=0;j<45;j++){
				// The preview matches when each cell is live exactly where the kinds grid is
				// nonzero.
				if(Globals.previewBricks[i][j].state!=(kinds[i][j]!=0?1:0))return false;
			}
		}
		return true;
	}

	static String saved(MainActivity a, String key) throws Exception {
		// Reads the file the activity saved in its private files directory under the given key.
		return new String(Files.readAllBytes(a.getFileStreamPath(key).toPath()));
	}

	static void touch(MainActivity a, int action, double x, double y) {
		// Inverts the camera mapping: layout x times layoutSlope gives view x, and ±viewWidth/2
		// spans the surface width. y also adds layoutShift and flips, because pixel y grows
		// downward. For example, x 0 maps to the surface's horizontal center.
		double px = (x*Globals.layoutSlope/(Globals.viewWidth*0.5)+1)*Globals.surfaceWidth/2;
		double py = (1-(y*Globals.layoutSlope+Globals.layoutShift)/(Globals.viewHeight*0.5))*Globals.surfaceHeight/2;
		// Event time and meta state are 0; only the action and position are used.
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (float)px, (float)py, 0));
	}

	static void tap(MainActivity a, double x, double y) {
		touch(a, MotionEvent.ACTION_DOWN, x, y);
	}
}
