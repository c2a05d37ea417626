/*
 * BouncingEnemy placed by a level map. It keeps its scene only so that every active update can
 * pass it to LevelScene.touchEnemy, which handles bullet hits, stomps and damage to the player.
 */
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
final class LevelBouncer extends BouncingEnemy
{
	private LevelScene levelScene;

	LevelBouncer(LevelScene levelScene, final float pX, final float pY, ITiledTextureRegion texture, VertexBufferObjectManager pVertexBufferObjectManager, final int hitPoints, final PhysicsWorld physicsWorld, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final BoundCamera camera)
	{
		// The shorts 0xFFFF and 1 go unchanged to BouncingEnemy's collision setup; LevelBox passes
		// the same pair.
		super(pX, pY, texture, pVertexBufferObjectManager, hitPoints, physicsWorld, bodyType, fixtureDef, camera, (short) 0xFFFF, (short) 1);
		this.levelScene = levelScene;
	}

	@Override
	public final void onActiveUpdate()
	{
		this.levelScene.touchEnemy(this);
	}
}
