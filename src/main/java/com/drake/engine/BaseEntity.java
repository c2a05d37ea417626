/*
 * Abstract platform type that adds one public hit flag to MovingEnemy and passes every constructor
 * argument to it unchanged.
 */
package com.drake.engine;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Moving platform that can be struck: while hit is set it no longer pulls a standing player
 * down with it. Movement and the per-frame tick() come from MovingEnemy.
 */
public abstract class BaseEntity extends MovingEnemy {
	/**
	 * Starts false; it is only declared here, so other code sets and reads it.
	 */
	public boolean hit;

	/**
	 * All twelve arguments, including mode, partner, span and guide, go straight to MovingEnemy,
	 * so their meaning is fixed there.
	 */
	public BaseEntity(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final PhysicsWorld world, final BodyType bodyType, final FixtureDef pFixtureDef, final BoundCamera camera, final int mode, final PhysicsBodySprite partner, final float span, final int guide) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, world, bodyType, pFixtureDef, camera, mode, partner, span, guide);
	}
}
