package com.drake.game;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.engine.items.ScoreItem;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class LevelScene$3$4 extends ScoreItem
{
	private LevelScene$3 owner;
	private boolean hit;
	
	LevelScene$3$4(LevelScene$3 owner, float pX, float pY, ITiledTextureRegion texture, VertexBufferObjectManager pB,
    		PhysicsWorld p, final FixtureDef fixtureDef)
	{
		super(pX, pY, texture, pB);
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
				collect();
				this.hit=true;
				if (this.owner.levelScene.context.coinSound !=null) this.owner.levelScene.context.coinSound.play();
				this.owner.levelScene.addScore(350);
			}
		}
	}	
}
