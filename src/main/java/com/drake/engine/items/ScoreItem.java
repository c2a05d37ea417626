/*
 * Item that loops its frames every 200 ms where it was made, without moving; its pickup check is
 * one of the PickupItem hooks.
 */
package com.drake.engine.items;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Diamond that sparkles above the block it came from until it is picked up.
 */
public abstract class ScoreItem extends PickupItem {

	public ScoreItem(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		animate(200);
	}
}
