package com.drake.game;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.enemy.LeftWalker;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Walker of the map type "walker".
 */
final class LevelScene$4 extends LeftWalker
{
	private LevelScene levelScene;

	LevelScene$4(LevelScene levelScene, final float pX, final float pY, ITiledTextureRegion texture, VertexBufferObjectManager pB, final int phase, final PhysicsWorld p, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final BoundCamera cam)
	{
		super(pX, pY, texture, pB, phase, p, bodyType, fixtureDef, cam);
		this.levelScene = levelScene;
	}

	@Override
	public final void onActiveUpdate()
	{
		this.levelScene.touchEnemy(this);
	}
}
