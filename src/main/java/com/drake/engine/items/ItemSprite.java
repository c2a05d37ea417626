package com.drake.engine.items;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Spinning coin placed in the level. The subclass checks the pickup every frame.
 */
public abstract class ItemSprite extends AnimatedSprite {

	public ItemSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		setCullingEnabled(true);
		animate(120);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		checkCollision();
	}

	public abstract void checkCollision();

	public final void collect() {
		stopAnimation();
		setVisible(false);
		setIgnoreUpdate(true);
	}
}
