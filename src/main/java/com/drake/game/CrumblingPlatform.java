/*
 * Platform that falls after a player stands on it. It is built as a MovingEnemy with mode 2 and
 * speed 0. Each tick looks for a standing player and, when one is found, registers a timer whose
 * callback clears the modifiers and makes the body dynamic.
 */
package com.drake.game;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.engine.MovingEnemy;
import com.drake.engine.PhysicsBodySprite;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class CrumblingPlatform extends MovingEnemy
{
	/**
	 * Source of the player for the on-top test.
	 */
	private LevelScene levelScene;
	CrumblingPlatform(LevelScene levelScene, final float pX, final float pY, ITiledTextureRegion texture, VertexBufferObjectManager pVertexBufferObjectManager, final int t, final PhysicsWorld physicsWorld, final BodyDef.BodyType bodyType,final FixtureDef fixtureDef, final BoundCamera camera, final int minX, final PhysicsBodySprite partner, final float span, final int guide)
	{
		// The base gets 2 and speed 0; span is not passed on.
		super(pX, pY, texture, pVertexBufferObjectManager, physicsWorld, bodyType, fixtureDef, camera, 2, partner, 0, guide);
		this.levelScene = levelScene;
	}
	@Override
	public final void tick()
	{
		// Starts a 0.05 s drop timer when a living player is on top (5 px tolerance) and not
		// rising. A new timer is registered on every tick the condition holds.
		if (this.levelScene.player.collidesWith(this))
			if ((this.levelScene.player.getY() - this.levelScene.player.getHeight() / 2) + this.getHeight() / 2 + 5 > this.getY() && this.levelScene.player.getBody().getLinearVelocity().y <= 0 && !this.levelScene.player.removed)
			{
				// Example: player y 200, height 64, platform height 32 and y 180 give 189 > 180,
				// so a player with y velocity 0 or below starts the 0.05 s timer.
				this.registerUpdateHandler(new TimerHandler(0.05f, new CrumbleTimerCallback(this)));
			}

	}	
}
