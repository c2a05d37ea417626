/*
 * Coin item that loops its frames every 120 ms and is culled off camera.
 */
package com.drake.engine.items;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Spinning coin placed in the level. The subclass checks the pickup every frame.
 */
public abstract class ItemSprite extends PickupItem {

	public ItemSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		setCullingEnabled(true);
		animate(120);
	}

	/**
	 * Declared abstract again, so each coin subclass must supply this check, which PickupItem
	 * calls every frame.
	 */
	@Override
	public abstract void checkCollision();
}
