/*
 * Bodyless coin whose whole life is one modifier sequence set up in the constructor. The sequence
 * reports to this sprite, which hides itself and stops updating when the sequence ends.
 */
package com.drake.engine.items;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * Coin that jumps out of a hit block, rises 130 px in 0.4 s, fades, and is gone. The block has
 * already paid for it.
 */
public class RisingCoin extends Sprite implements IEntityModifier.IEntityModifierListener {

	public RisingCoin(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		// The listener sits on the sequence, so it fires once after both steps: 0.4 s up to pY +
		// 130, then 0.3 s from opaque to clear, 0.7 s in all.
		registerEntityModifier(new SequenceEntityModifier(this, new MoveYModifier(0.4f, pY, pY + 130), new AlphaModifier(0.3f, 1, 0)));
	}

	@Override
	public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
	}

	@Override
	public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
		// The sprite stays in the scene, invisible and no longer updated.
		setVisible(false);
		setIgnoreUpdate(true);
	}
}
