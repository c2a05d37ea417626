/*
 * Diamond-family item a HitBlock creates at a given spot; the block gives it the level's player,
 * sound context and score. Its checkPickup, run each frame by PickupItem, does the payout.
 */
package com.drake.game;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.engine.items.ScoreItem;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class HitBlockDiamondItem extends ScoreItem
{
	private HitBlock owner;
	private boolean hit;
	
	HitBlockDiamondItem(HitBlock owner, float pX, float pY, ITiledTextureRegion texture, VertexBufferObjectManager pVertexBufferObjectManager,
    		PhysicsWorld physicsWorld, final FixtureDef fixtureDef)
	{
		super(pX, pY, texture, pVertexBufferObjectManager);
		this.hit = false;
		this.owner = owner;				
	}
		
	@Override	
	public final void checkPickup()
	{
		// The hit flag makes the pickup pay 350 points only once. The coin sound plays only if it
		// is not null.
		if (!this.hit)
		{
			if (this.owner.levelScene.player.collidesWith(this) && !this.owner.levelScene.player.removed)
			{
				// collect comes first and stops updates, so checkPickup is not called again; the
				// hit flag guards as well.
				collect();
				this.hit=true;
				if (this.owner.levelScene.context.coinSound !=null) this.owner.levelScene.context.coinSound.play();
				this.owner.levelScene.addScore(350);
			}
		}
	}	
}
