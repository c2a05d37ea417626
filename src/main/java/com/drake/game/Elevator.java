/*
 * Platform built as a MovingEnemy with mode 1 and the given span that pushes a grounded player
 * along with it. Each tick compares the player with this body. On a new contact while the body's y
 * velocity is below zero, both get the velocity (0, -speed), and bounced limits that to one push
 * per contact.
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

final class Elevator extends MovingEnemy
{
	private LevelScene levelScene;
	/**
	 * Set by a push; cleared by the first tick without a qualifying contact.
	 */
	private boolean bounced = false;
	Elevator(LevelScene levelScene, final float pX, final float pY, ITiledTextureRegion texture, VertexBufferObjectManager pVertexBufferObjectManager, final int t, final PhysicsWorld physicsWorld, final BodyDef.BodyType bodyType,final FixtureDef fixtureDef, final BoundCamera camera, final int minX, final PhysicsBodySprite partner, final float span,  final int guide)
	{
		super(pX, pY, texture, pVertexBufferObjectManager, physicsWorld, bodyType,  fixtureDef, camera, 1, partner, span, guide);
		this.levelScene = levelScene;
	}
	@Override
	public final void tick()
	{
		if (this.levelScene.player.collidesWith(this) && this.levelScene.player.onGround && !this.levelScene.player.removed)
		{
			// Bounces only once per contact, and only while this body's y velocity is negative.
			// The player and this body get the same velocity.
			if (!bounced && body.getLinearVelocity().y < 0)
			{
				// The player's x velocity is replaced by 0, so sideways motion stops; with speed
				// 4, both bodies get (0, -4).
				this.levelScene.player.getBody().setLinearVelocity(new Vector2(0, -speed));
			
				body.setLinearVelocity(new Vector2(0, -speed));
				bounced = true;
			}
		}
		else
		{
			// Any tick without a grounded, living player touching this body clears the flag, so
			// the next contact can bounce again.
			bounced = false;
		}		
		
	}	
}
