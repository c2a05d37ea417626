package com.drake.game;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.engine.items.TimedItem;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class LevelScene$3$5 extends TimedItem
{
	private LevelScene$3 owner;
	private boolean hit;
	
	LevelScene$3$5(LevelScene$3 owner, float pX, float pY, ITextureRegion texture, VertexBufferObjectManager pB,
    		PhysicsWorld p, final FixtureDef fixtureDef)
	{
		super(pX, pY, texture, pB, p, fixtureDef);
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
				collect();
				this.hit = true;
				this.owner.levelScene.player.setVariant(1);
				LevelScene.playPowerUpSound();
				this.owner.levelScene.addScore(100);
			
			}
		}
	}	
}
