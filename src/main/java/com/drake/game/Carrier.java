/*
 * Moving platform that carries a standing player sideways. Each update, the base moves the
 * platform and runs tick, which shifts a touching player by the platform's x change since lastX;
 * lastX is then refreshed.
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

final class Carrier extends MovingEnemy
{
	private LevelScene levelScene;
	/**
	 * Starts at the spawn x, so the first shift is the first update's move.
	 */
	private float lastX;
	Carrier(LevelScene levelScene, final float pX, final float pY, ITiledTextureRegion texture, VertexBufferObjectManager pVertexBufferObjectManager, final int t, final PhysicsWorld physicsWorld, final BodyDef.BodyType bodyType,final FixtureDef fixtureDef, final BoundCamera camera, final int minX, final PhysicsBodySprite partner, final float span, final LevelScene levelRef, final int guide)
	{
		// The base gets mode 2 and speed 0; levelScene is kept here for player checks.
		super(pX, pY, texture, pVertexBufferObjectManager, physicsWorld, bodyType,  fixtureDef, camera, 2, partner, 0, guide);
		this.levelScene = levelScene;
		this.lastX = this.getX();

	}
	
	@Override
	public final void tick(){
		// Example of the on-top test: player y 200, height 64, platform height 32, platform y 180
		// gives 200 - 32 + 16 + 5 = 189 > 180, so the player rides.
		if (this.levelScene.player.collidesWith(this) && !this.levelScene.player.removed)
		{
			// The player counts as standing on top when the player's bottom, plus half this height
			// plus 5 px, is above this y.
			if ((this.levelScene.player.getY() - this.levelScene.player.getHeight() / 2) + this.getHeight() / 2 + 5 > this.getY() && !this.levelScene.player.removed)
			{
				// Moves the player by this platform's x change since the last update. The body is
				// then re-placed at pixels / 32 so physics agrees.
				this.levelScene.player.setX(this.levelScene.player.getX()+(this.getX() - this.lastX));
				// Angle 0 also clears any rotation of the player's body; a player at 320, 96 puts
				// the body at 10, 3.
				this.levelScene.player.getBody().setTransform(new Vector2(this.levelScene.player.getX() / 32, this.levelScene.player.getY() / 32), 0);
			}	
		}
	}
	
	@Override
	protected final void onManagedUpdate(final float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		// Refreshed after the base update, so the next tick sees only the following frame's
		// movement.
		this.lastX = this.getX();		
	}
}
