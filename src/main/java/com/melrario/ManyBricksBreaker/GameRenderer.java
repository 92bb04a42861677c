package com.melrario.ManyBricksBreaker;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL callbacks for the game. Surface creation enables alpha blending and vertex arrays. A size
 * change records the surface size and sets a frustum sized by viewWidth and viewHeight. Each frame
 * advances the game through the controller, places the camera from layoutShift and layoutSlope,
 * and binds the shared quad. It then draws the backdrop, either the start screen or the play
 * field, and finally the effects.
 */
public class GameRenderer implements GLSurfaceView.Renderer {
	GameRenderer(MainActivity activity) {
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0, 0, 0, 1);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Globals.surfaceWidth = width;
		Globals.surfaceHeight = height;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		float w = (float)Globals.viewWidth/2, h = (float)Globals.viewHeight/2;
		// The near plane at depth 1 spans viewWidth by viewHeight, so a point at depth d shows
		// scaled by 1/d.
		gl.glFrustumf(-w, w, -h, h, 1, 1000);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Updating before drawing makes each frame show the state after this tick.
		Globals.controller.update();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// At depth 1/layoutSlope, one layout unit appears as layoutSlope view units, and the y
		// shift lifts everything by layoutShift view units.
		gl.glTranslatef(0, (float)(Globals.layoutShift/Globals.layoutSlope), (float)(-1/Globals.layoutSlope));
		// Every rect draws this same unit quad, scaled per call.
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, Globals.assets.quad);
		Globals.backdrop.draw(gl);
		if(Globals.controller.state==GameScreen.State.START)drawStart(gl);
		else drawPlay(gl);
		// Effects draw after either screen, so flashes overlay bricks and balls.
		for(int i=0;i<10;i++){
			Globals.effects[i].draw(gl);
			Globals.subEffects[i].draw(gl);
		}
	}

	void drawStart(GL10 gl) {
		GameModel m = Globals.model;
		for(int i=0;i<50;i++){
			for(int j=0;j<45;j++)Globals.previewBricks[i][j].draw(gl);
		}
		// Colors are set every frame from the settings: mode halves show 3 when their option is on
		// and 10 when off, and the sound panel shows 4 when on and grey 11 when off.
		Globals.thirdPanel.left = m.moreBalls()?3:10;
		Globals.thirdPanel.right = m.easy()?3:10;
		Globals.fourthPanel.left = Globals.fourthPanel.right = m.soundButtonFlag==1?4:11;
		Globals.firstPanel.draw(gl);
		Globals.secondPanel.draw(gl);
		Globals.thirdPanel.draw(gl);
		Globals.fourthPanel.draw(gl);
	}

	void drawPlay(GL10 gl) {
		for(int i=0;i<50;i++){
			for(int j=0;j<45;j++)Globals.bricks[i][j].draw(gl);
		}
		for(int i=0;i<20;i++)Globals.fallingItems[i].draw(gl);
		for(int i=0;i<700;i++)Globals.balls[i].draw(gl);
		Globals.racket.draw(gl);
		Globals.firstMeter.draw(gl);
		Globals.secondMeter.draw(gl);
	}
}
