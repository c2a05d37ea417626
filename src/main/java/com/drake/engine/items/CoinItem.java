package com.drake.engine.items;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Power-up without a body: it grows out of the top of its block and stays there until taken.
 * Every frame all three pickup hooks are called; a subclass fills the one its family uses.
 */
public abstract class CoinItem extends AnimatedSprite {

	public CoinItem(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		animate(200);
		registerEntityModifier(new MoveYModifier(0.5f, pY, pY + 48));
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		checkHealCollision();
		onPlayerContact();
		checkPickup();
	}

	public void checkHealCollision() {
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
