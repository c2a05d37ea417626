// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: the heads-up display: a CameraScene attached to a Camera.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD() { }
}
