/*
 * Looping animated item that, when built, slides up 48 px from its start y over 0.5 s and then
 * stays there; its pickup check is one of the PickupItem hooks.
 */
package com.drake.engine.items;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Power-up without a body: it grows out of the top of its block and stays there until taken.
 */
public abstract class CoinItem extends PickupItem {

	public CoinItem(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		// 200 ms per frame, looping.
		animate(200);
		registerEntityModifier(new MoveYModifier(0.5f, pY, pY + 48));
	}
}
