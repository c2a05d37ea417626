// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a scene fixed to the camera: its coordinates run from 0 to the
// camera's width/height, so touches are shifted by the camera's xMin/yMin before dispatch.
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene() { }
	public CameraScene(Camera camera) { mCamera = camera; }

	public Camera getCamera() { return mCamera; }
	public void setCamera(Camera camera) { mCamera = camera; }

	@Override
	public boolean onSceneTouchEvent(TouchEvent sceneTouchEvent) {
		if (mCamera == null) return super.onSceneTouchEvent(sceneTouchEvent);
		float dx = mCamera.getXMin(), dy = mCamera.getYMin();
		sceneTouchEvent.offset(-dx, -dy);
		try {
			return super.onSceneTouchEvent(sceneTouchEvent);
		} finally {
			sceneTouchEvent.offset(dx, dy);
		}
	}
}
