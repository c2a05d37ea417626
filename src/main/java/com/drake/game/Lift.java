/*
 * A moving platform that carries the player and can push it. Each tick, if the player touches it
 * and stands high enough, the player is shifted by the x this platform moved since lastX, and its
 * body is moved to match. On ground contact while this body's y velocity is negative, the player's
 * velocity is set to (0, -6) once per landing. The x offset depends on onManagedUpdate refreshing
 * lastX after the base update, so tick and onManagedUpdate share that field.
 */
package com.drake.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.engine.BaseEntity;
import com.drake.engine.PhysicsBodySprite;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class Lift extends BaseEntity
{
	private LevelScene levelScene;
	/**
	 * Stays true from the push until contact, ground state or hit state breaks, so the push
	 * happens once per landing.
	 */
	private boolean bounced;
	/**
	 * X at the end of the previous managed update, seeded from the start position so the first
	 * carry has nothing stale to add.
	 */
	private float lastX;
	
	Lift(LevelScene levelScene, final float pX, final float pY, ITiledTextureRegion texture, VertexBufferObjectManager pVertexBufferObjectManager, final int t, final PhysicsWorld physicsWorld, final BodyDef.BodyType bodyType,final FixtureDef fixtureDef, final BoundCamera camera, final int minX, final PhysicsBodySprite partner, final float span, final int guide)
	{
		// Always created at y 50 with speed 0, whatever pY and span are.
		super(pX, 50, texture, pVertexBufferObjectManager, physicsWorld, bodyType, fixtureDef, camera, 1, partner, 0, guide);
		this.levelScene = levelScene;
		
		this.bounced = false;
		this.lastX = this.getX();
	}
	
	@Override
	public final void tick(){
		if (this.levelScene.player.collidesWith(this) && !this.levelScene.player.removed)
		{
			// Checks that the player's bottom, plus half this height plus 5 px, is above this y.
			// Example: player y 120, height 40, this height 20 gives 115 > this y of 110.
			if ((this.levelScene.player.getY() - this.levelScene.player.getHeight() / 2) + this.getHeight() / 2 + 5 > this.getY() && !this.levelScene.player.removed)
			{
				// Carries the player by the x distance this entity moved since lastX was last
				// recorded. Dividing by 32 converts pixels to physics units.
				this.levelScene.player.setX(this.levelScene.player.getX()+(this.getX() - this.lastX));
			
				// Without this the player's body and sprite would disagree about where the player
				// is.
				this.levelScene.player.getBody().setTransform(new Vector2(this.levelScene.player.getX() / 32, this.levelScene.player.getY() / 32), 0);
			}
		}
		if (!hit && this.levelScene.player.collidesWith(this) && this.levelScene.player.onGround && !this.levelScene.player.removed)
		{
			// Needs a negative y velocity on this body and bounced still false.
			if (!bounced && body.getLinearVelocity().y < 0)
			{
				this.levelScene.player.getBody().setLinearVelocity(new Vector2(0, -6));
				bounced = true;
			}
		}
		else
		{
			// Any frame without qualifying contact re-arms the push for the next landing.
			bounced = false;
		}
	}
	
	@Override
	protected final void onManagedUpdate(final float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		// Recorded after the base update so the next tick sees only the following movement.
		this.lastX = this.getX();		
	}
}
