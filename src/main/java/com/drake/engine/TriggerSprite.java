/*
 * Animated spring pad with a per-frame landing hook. The subclass's checkLanding decides when a
 * landing counts and calls onTriggered with the player, which plays the trampoline sound, launches
 * the player and restarts the pad's animation.
 */
package com.drake.engine;

import com.drake.manager.GameContext;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Spring pad. Subclasses look for a landing in checkLanding(), called every frame; a confirmed
 * landing throws the player up and re-arms the pad once its spring frame has shown.
 */
public abstract class TriggerSprite extends AnimatedSprite {
	public boolean triggered;

	public TriggerSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		setCullingEnabled(true);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		checkLanding();
	}

	public abstract void checkLanding();

	public void onTriggered(final PhysicsBodySprite player) {
		if (GameContext.getInstance().trampolineJumpSound != null) {
			GameContext.getInstance().trampolineJumpSound.play();
		}
		// Keeps the player's x velocity and sets y to 28, replacing any fall speed.
		player.getBody().setLinearVelocity(player.getBody().getLinearVelocity().x, 28);
		player.enableJump();
		// The spring frame shows for 0.3 s, then the pad takes the next landing.
		animate(new long[] { 300, 0 }, false);
		// Cleared in this same call, right after the animation starts, so the next landing check
		// already finds the pad free.
		triggered = false;
	}
}
