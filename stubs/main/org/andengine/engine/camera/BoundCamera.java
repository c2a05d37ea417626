// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a camera kept inside bounds when bounds are enabled (off by
// default, as in AndEngine).
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
	private boolean boundsEnabled;
	private float boundsXMin, boundsXMax, boundsYMin, boundsYMax;

	public BoundCamera(float x, float y, float width, float height) { super(x, y, width, height); }

	public void setBoundsEnabled(boolean boundsEnabled) {
		this.boundsEnabled = boundsEnabled;
		setCenter(getCenterX(), getCenterY());
	}

	public void setBounds(float boundsXMin, float boundsYMin, float boundsXMax, float boundsYMax) {
		this.boundsXMin = boundsXMin;
		this.boundsYMin = boundsYMin;
		this.boundsXMax = boundsXMax;
		this.boundsYMax = boundsYMax;
		setCenter(getCenterX(), getCenterY());
	}

	public float getBoundsXMin() { return boundsXMin; }
	public float getBoundsXMax() { return boundsXMax; }
	public float getBoundsYMax() { return boundsYMax; }

	/** Clamped so the view stays inside the bounds; bounds smaller than the view centre it on them. */
	@Override
	public void setCenter(float centerX, float centerY) {
		if (boundsEnabled) {
			centerX = clamp(centerX, boundsXMin, boundsXMax, getWidth());
			centerY = clamp(centerY, boundsYMin, boundsYMax, getHeight());
		}
		super.setCenter(centerX, centerY);
	}

	private static float clamp(float center, float min, float max, float size) {
		if (max - min < size) return (min + max) / 2;
		return Math.max(min + size / 2, Math.min(max - size / 2, center));
	}
}
