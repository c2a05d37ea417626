package com.drake.engine.items;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Star that rises out of a block and waits to be picked up. The three block families name their
 * pickup check differently; every frame all three hooks are called and a subclass fills one.
 */
public abstract class CollectibleItem extends AnimatedSprite {

	public CollectibleItem(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		registerEntityModifier(new MoveYModifier(0.5f, pY, pY + 64));
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		checkStarCollision();
		onPlayerContact();
		checkPickup();
	}

	public void checkStarCollision() {
	}

	public void onPlayerContact() {
	}

	public void checkPickup() {
	}

	/** Takes the item out of play; the subclass pays the reward. */
	public final void collect() {
		clearEntityModifiers();
		setVisible(false);
		setIgnoreUpdate(true);
	}
}
