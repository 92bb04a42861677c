/*
 * Shared drawing and sound helpers: a unit quad that the renderer binds as the vertex array, a
 * color table indexed by brick kind and color codes, and a beep gated by the sound flag.
 */
package com.melrario.ManyBricksBreaker;

import android.media.AudioManager;
import android.media.ToneGenerator;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GameAssets {
	FloatBuffer quad;
	float[][] colors = {{0.05f,0.05f,0.2f}, {1,0.2f,0.2f}, {1,0.6f,0.1f}, {1,1,0.2f}, {0.2f,0.9f,0.3f}, {0.2f,0.9f,0.9f},
		{0.3f,0.4f,1}, {0.7f,0.3f,1}, {1,0.5f,0.8f}, {1,0.85f,0.3f}, {1,1,1}, {0.5f,0.5f,0.5f}};
	ToneGenerator tone;

	GameAssets(MainActivity activity) {
		// 32 bytes hold four 2D vertices of four-byte floats; GL reads direct buffers in native
		// byte order.
		quad = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// The vertex order suits a triangle strip; position(0) rewinds the buffer so GL reads from
		// the first vertex.
		quad.put(new float[]{-0.5f,-0.5f, 0.5f,-0.5f, -0.5f,0.5f, 0.5f,0.5f}).position(0);
		tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 60);
	}

	void rect(GL10 gl, double x, double y, double z, double w, double h, int color, float alpha) {
		// color must be 0 to 11, or the lookup throws.
		float[] c = colors[color];
		gl.glColor4f(c[0], c[1], c[2], alpha);
		// Push and pop keep each rect's translate and scale from carrying over to the next draw.
		gl.glPushMatrix();
		gl.glTranslatef((float)x, (float)y, (float)z);
		gl.glScalef((float)w, (float)h, 1);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
	}

	void beep() {
		// Beeps for 40 ms, and only when soundButtonFlag is 1.
		if(Globals.model.soundButtonFlag==1)tone.startTone(ToneGenerator.TONE_PROP_BEEP, 40);
	}
}
