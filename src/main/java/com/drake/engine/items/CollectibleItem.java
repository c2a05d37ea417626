/*
 * Unanimated item that slides 64 px up from its start y over 0.5 s when built, then rests there;
 * its pickup check is left to a PickupItem hook.
 */
package com.drake.engine.items;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Star that rises out of a block and waits to be picked up.
 */
public abstract class CollectibleItem extends PickupItem {

	public CollectibleItem(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		registerEntityModifier(new MoveYModifier(0.5f, pY, pY + 64));
	}
}
