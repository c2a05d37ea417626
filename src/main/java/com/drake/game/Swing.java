/*
 * A map swing built on SwingingSprite whose only per-tick job is to react to contact with the
 * level scene's player.
 */
package com.drake.game;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.engine.PhysicsBodySprite;
import com.drake.engine.SwingingSprite;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class Swing extends SwingingSprite
{
	private LevelScene levelScene;
	Swing(LevelScene levelScene, final float pX, final float pY, ITiledTextureRegion texture, VertexBufferObjectManager pVertexBufferObjectManager, final int t, final PhysicsWorld physicsWorld, final BodyDef.BodyType bodyType,final FixtureDef fixtureDef, final BoundCamera camera, final int minX, final PhysicsBodySprite partner, final float span, final int guide)
	{
		// The base gets 2 and speed 0; span is not passed on.
		super(pX, pY, texture, pVertexBufferObjectManager, physicsWorld, bodyType,  fixtureDef, camera, 2, partner, 0, guide);
		// Kept so tick can reach the player; unlike Lift and Pipe, contact here does not check
		// player.removed.
		this.levelScene = levelScene;
	}
	@Override
	public final void tick()
	{
		// Any player contact stops every modifier on this entity, freezing the swing where it is.
		// Nothing here restarts it.
		if (this.levelScene.player.collidesWith(this))
		{
			// Contact on later ticks clears an already empty modifier list, which changes nothing
			// further.
			this.clearEntityModifiers();
		}
	}	
}
