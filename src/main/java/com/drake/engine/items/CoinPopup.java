/*
 * Adds nothing to RisingCoin: the same rise, fade and hide, taking only position, texture and
 * buffer manager.
 */
package com.drake.engine.items;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The coin shown by a hidden block; it rises and fades like the coin of any other block.
 */
public final class CoinPopup extends RisingCoin {

	public CoinPopup(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		// All four arguments go straight to RisingCoin.
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}
}
