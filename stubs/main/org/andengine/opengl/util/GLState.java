// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: OpenGL state; nothing is drawn, so every call is a no-op.
package org.andengine.opengl.util;

public class GLState {
	/**
	 * Always false and changes nothing.
	 */
	public boolean enableDither() { return false; }
	public void pushModelViewGLMatrix() { }
	public void popModelViewGLMatrix() { }
	public void translateModelViewGLMatrixf(float x, float y, float z) { }
}
