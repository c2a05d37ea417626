// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: the visible rectangle of the scene, with an optional chase
// entity and HUD.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

public class Camera {
	private float xMin, xMax, yMin, yMax;
	private IEntity chaseEntity;
	private HUD hud;

	public Camera(float x, float y, float width, float height) {
		xMin = x;
		xMax = x + width;
		yMin = y;
		yMax = y + height;
	}

	public float getXMin() { return xMin; }
	public float getXMax() { return xMax; }
	public float getYMin() { return yMin; }
	public float getYMax() { return yMax; }
	public float getWidth() { return xMax - xMin; }
	public float getHeight() { return yMax - yMin; }
	public float getCenterX() { return (xMin + xMax) / 2; }
	public float getCenterY() { return (yMin + yMax) / 2; }

	public void setCenter(float centerX, float centerY) {
		float dx = centerX - getCenterX(), dy = centerY - getCenterY();
		xMin += dx;
		xMax += dx;
		yMin += dy;
		yMax += dy;
	}

	/** null stops chasing. */
	public void setChaseEntity(IEntity chaseEntity) { this.chaseEntity = chaseEntity; }

	public HUD getHUD() { return hud; }
	public boolean hasHUD() { return hud != null; }

	public void setHUD(HUD hud) {
		this.hud = hud;
		if (hud != null) hud.setCamera(this);
	}

	/** Centres on the chase entity's scene centre (the engine updates the HUD separately). */
	public void onUpdate(float secondsElapsed) {
		if (chaseEntity != null) {
			float[] c = chaseEntity.getSceneCenterCoordinates();
			setCenter(c[0], c[1]);
		}
	}
}
