/*
 * Bodyless hazard base: the constructor stores the camera for subclasses, turns on culling and
 * flips the sprite for a hanging hazard, and each managed update runs the sprite update and then
 * the subclass's contact test.
 */
package com.drake.engine.enemy;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Hazard sprite without a body. Subclasses test the player in onPlayerContact(), called every
 * frame. A hazard made upside down hangs from a ceiling.
 */
public abstract class ContactSprite extends Sprite {
	/**
	 * Kept for subclasses; nothing here reads it.
	 */
	protected final BoundCamera camera;

	public ContactSprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final BoundCamera camera, final boolean upright) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.camera = camera;
		setCullingEnabled(true);
		if (!upright) {
			// Rotation is the only change, so hanging hazards reuse the upright texture.
			setRotation(180);
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		onPlayerContact();
	}

	public abstract void onPlayerContact();
}
