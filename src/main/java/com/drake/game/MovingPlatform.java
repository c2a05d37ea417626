/*
 * A moving enemy used as a platform. It drags a standing player sideways by however far the
 * platform has moved since its last managed update, and keeps the player's physics body in step
 * with that move.
 */
package com.drake.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.engine.MovingEnemy;
import com.drake.engine.PhysicsBodySprite;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class MovingPlatform extends MovingEnemy
{
	/**
	 * Holds the platform's X after the latest managed update; the gap between it and getX() is the
	 * horizontal step to pass on to the player.
	 */
	private float lastX = getX();
	private LevelScene levelScene;
	
	MovingPlatform(LevelScene levelScene, float pX, float pY, ITiledTextureRegion pTiledTextureRegion,	VertexBufferObjectManager pVertexBufferObjectManager, int pSpeed,
			PhysicsWorld pPhysicsWorld, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef, BoundCamera camera, int directionThreshold, PhysicsBodySprite partner, float span, int guide) 
	{		
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, pPhysicsWorld, pBodyType,
				pFixtureDef, camera, 0, partner, span, guide);
		this.levelScene = levelScene;
	} 

	@Override
	public void tick() 
	{
		// Carries a player standing on it: the player's body has no friction that would carry it
		// along.
		if(this.levelScene.player.collidesWith(this) && this.levelScene.player.onGround)
			if(this.levelScene.player.getY() - this.levelScene.player.getHeight()/2 + this.getHeight()/2 + 5 > this.getY() && !this.levelScene.player.frozen)
			{			
				// This is reached only when the player touches the platform, is on the ground, is
				// not frozen, and has a bottom edge above the platform's lower edge minus 5 px.
				// The player then shifts by the same X step the platform took.
				this.levelScene.player.setX(this.levelScene.player.getX() + (this.getX() - lastX));
	        	// Dividing by 32 turns pixels into physics units. The body must be moved as well,
	        	// because the sprite follows its body and would otherwise snap back.
	        	this.levelScene.player.getBody().setTransform(new Vector2(this.levelScene.player.getX() / 32.0f,
	        			this.levelScene.player.getY() / 32.0f), 0.0f);
			}	        	
					
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) 
	{
		super.onManagedUpdate(pSecondsElapsed);
		// Taken after super.onManagedUpdate so that it records the position this frame ended at.
		lastX = getX();
	}
	
}
