package com.drake.engine.items;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Diamond that sparkles above the block it came from until it is picked up. Every frame all three
 * pickup hooks are called; a subclass fills the one its block family uses.
 */
public abstract class ScoreItem extends AnimatedSprite {

	public ScoreItem(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		animate(200);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		checkDiamondCollision();
		onPlayerContact();
		checkPickup();
	}

	public void checkDiamondCollision() {
	}

	public void onPlayerContact() {
	}

	public void checkPickup() {
	}

	public final void collect() {
		stopAnimation();
		setVisible(false);
		setIgnoreUpdate(true);
	}
}
