/*
 * Base for bodyless items with a fixed per-frame order: the sprite update first, then six empty
 * hooks, then nothing more once collect has run.
 */
package com.drake.engine.items;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Item without a body that waits to be picked up. The item families name their pickup check
 * differently; every frame all the hooks are called and a subclass fills the one its family uses.
 */
public abstract class PickupItem extends AnimatedSprite {

	public PickupItem(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// Animation and modifiers advance before the hooks, so the checks see this frame's
		// position.
		super.onManagedUpdate(pSecondsElapsed);
		checkCollision();
		checkHealCollision();
		checkStarCollision();
		checkDiamondCollision();
		onPlayerContact();
		checkPickup();
	}

	public void checkCollision() {
	}

	public void checkHealCollision() {
	}

	public void checkStarCollision() {
	}

	public void checkDiamondCollision() {
	}

	public void onPlayerContact() {
	}

	public void checkPickup() {
	}

	/** Takes the item out of play; the subclass pays the reward. */
	public final void collect() {
		stopAnimation();
		// Stops a rise still in progress, so a taken item no longer moves.
		clearEntityModifiers();
		setVisible(false);
		// Stops this item's updates, so none of the hooks run again; the item stays attached but
		// unseen.
		setIgnoreUpdate(true);
	}
}
