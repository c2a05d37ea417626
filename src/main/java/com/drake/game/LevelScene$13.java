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

final class LevelScene$13 extends MovingEnemy
{
	private LevelScene levelScene;
	LevelScene$13(LevelScene levelScene, final float pX, final float pY, ITiledTextureRegion texture, VertexBufferObjectManager pB, final int t, final PhysicsWorld p, final BodyDef.BodyType bodyType,final FixtureDef fixtureDef, final BoundCamera cam, final int minX, final PhysicsBodySprite snd, final float spd, final int moveScale)
	{
		// The base gets 2 and speed 0; spd is not passed on.
		super(pX, pY, texture, pB, p, bodyType, fixtureDef, cam, 2, snd, 0, moveScale);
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
				this.registerUpdateHandler(new TimerHandler(0.05f, new LevelScene$13$1(this)));
			}

	}	
}
