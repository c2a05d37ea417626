/*
 * Reward a HitBlock releases: each pickup check tests the player against it through the owner's
 * levelScene, and the first contact with a player still in play collects it, adds score and starts
 * power mode.
 */
package com.drake.game;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.engine.items.CollectibleItem;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class HitBlockStarItem extends CollectibleItem
{
	private HitBlock owner;
	private boolean hit;
	
	HitBlockStarItem(HitBlock owner, float pX, float pY, ITiledTextureRegion texture, VertexBufferObjectManager pVertexBufferObjectManager,
    		PhysicsWorld physicsWorld, final FixtureDef fixtureDef)
	{
		super(pX, pY, texture, pVertexBufferObjectManager);
		this.hit = false;
		this.owner = owner;
				
	}
		
	@Override	
	public final void checkPickup()
	{
		// The hit flag makes the pickup pay only once: 250 score and 50 bonus, even if contact
		// continues on later checks.
		if (!hit)
		{
			// A removed player is ignored even while overlapping, so hit stays false and a later
			// check can still collect the item.
			if (this.owner.levelScene.player.collidesWith(this) && !this.owner.levelScene.player.removed)
			{
				collect();
				hit = true;
				this.owner.levelScene.addScore(250);
				this.owner.levelScene.player.startPowerMode(50);
			}
		}
	}	
}
