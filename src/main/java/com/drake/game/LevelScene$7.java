package com.drake.game;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.enemy.BouncingEnemy;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Bouncer of the map type "bouncer"; it collides like any other enemy.
 */
final class LevelScene$7 extends BouncingEnemy
{
	private LevelScene levelScene;

	LevelScene$7(LevelScene levelScene, final float pX, final float pY, ITiledTextureRegion texture, VertexBufferObjectManager pB, final int phase, final PhysicsWorld p, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final BoundCamera cam)
	{
		super(pX, pY, texture, pB, phase, p, bodyType, fixtureDef, cam, (short) 0xFFFF, (short) 1);
		this.levelScene = levelScene;
	}

	@Override
	public final void onActiveUpdate()
	{
		this.levelScene.touchEnemy(this);
	}
}
