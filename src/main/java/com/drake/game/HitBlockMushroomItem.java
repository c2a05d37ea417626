/*
 * Sliding TimedItem a HitBlock creates; it reaches the player and score through the block's
 * levelScene. Its checkPickup, run every frame by TimedItem even during the rise, does the payout.
 */
package com.drake.game;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.engine.items.TimedItem;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class HitBlockMushroomItem extends TimedItem
{
	private HitBlock owner;
	private boolean hit;
	
	HitBlockMushroomItem(HitBlock owner, float pX, float pY, ITextureRegion texture, VertexBufferObjectManager pVertexBufferObjectManager,
    		PhysicsWorld physicsWorld, final FixtureDef fixtureDef)
	{
		super(pX, pY, texture, pVertexBufferObjectManager, physicsWorld, fixtureDef);
		this.hit = false;
		this.owner = owner;			
	}
		
	@Override	
	public final void checkPickup()
	{
		// The hit flag allows one pickup only: power level 1, the pickup sound and 100 points, for
		// a living player.
		if (!this.hit)
		{
			if (this.owner.levelScene.player.collidesWith(this) && !this.owner.levelScene.player.removed)
			{
				// collect turns the body off and stops updates before the rewards, so no second
				// contact check runs.
				collect();
				this.hit = true;
				this.owner.levelScene.player.setVariant(1);
				LevelScene.playPowerUpSound();
				this.owner.levelScene.addScore(100);
			
			}
		}
	}	
}
