/*
 * FallingEnemy placed by a level map. LevelScene builds it on a kinematic body with one hit point,
 * and each active update reports it back to LevelScene.touchEnemy.
 */
package com.drake.game;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.enemy.FallingEnemy;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Falling rock of the map type "faller".
 */
final class LevelFaller extends FallingEnemy
{
	/**
	 * Stored only so onActiveUpdate can reach touchEnemy; FallingEnemy's constructor does not
	 * receive the scene.
	 */
	private LevelScene levelScene;

	LevelFaller(LevelScene levelScene, final float pX, final float pY, ITiledTextureRegion texture, VertexBufferObjectManager pVertexBufferObjectManager, final int hitPoints, final PhysicsWorld physicsWorld, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final BoundCamera camera)
	{
		super(pX, pY, texture, pVertexBufferObjectManager, hitPoints, physicsWorld, bodyType, fixtureDef, camera);
		this.levelScene = levelScene;
	}

	@Override
	public final void onActiveUpdate()
	{
		this.levelScene.touchEnemy(this);
	}
}
