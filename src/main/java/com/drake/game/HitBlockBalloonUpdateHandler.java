/*
 * Per-frame handler on a HitBlock's sprite. It waits for a living player to touch the sprite from
 * above its bottom edge, then lifts the sprite and carries the player with it, once.
 */
package com.drake.game;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.MoveYModifier;

final class HitBlockBalloonUpdateHandler implements IUpdateHandler
{
	private HitBlockBalloonListener listener;
	/**
	 * Never cleared here, and reset is empty, so later updates do nothing though the handler stays
	 * registered.
	 */
	private boolean fired;
	
	HitBlockBalloonUpdateHandler(HitBlockBalloonListener listener)
	{
		this.listener = listener;
		this.fired = false;
	}
	
	@Override
	public final void onUpdate(final float pSecondsElapsed)
	{
		// Fires once only, when a living player touching the sprite is above its bottom edge.
		if (!this.fired)
		{
			if (this.listener.sprite.collidesWith(this.listener.block.levelScene.player))
			{
				// Example: a sprite at y 300 with height 64 puts the edge at 268, so a player at y
				// 280 triggers it.
				if (this.listener.block.levelScene.player.getY() > this.listener.sprite.getY() - this.listener.sprite.getHeight()/2 && !this.listener.block.levelScene.player.removed)
				{
					this.fired = true;
					Log.e("aa","balon");
					// The sprite rises to y 900 over 2 s while the player is launched with the
					// same 2 s duration.
					this.listener.sprite.registerEntityModifier(new MoveYModifier(2f, this.listener.sprite.getY(), 900.0f));
					this.listener.block.levelScene.player.rideSprite(this.listener.sprite, 2f, this.listener.block.levelScene.areaLandingX, 500.0f, this.listener.block.levelScene.areaMinX, this.listener.block.levelScene.areaMaxX);
				}
			}
		}
	}
	
	@Override
	public final void reset()
	{
	
	}
	
}
