package com.drake.game;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.engine.PhysicsBodySprite;
import com.drake.engine.SwingingSprite;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class LevelScene$14 extends SwingingSprite
{
	private LevelScene levelScene;
	LevelScene$14(LevelScene levelScene, final float pX, final float pY, ITiledTextureRegion texture, VertexBufferObjectManager pB, final int t, final PhysicsWorld p, final BodyDef.BodyType bodyType,final FixtureDef fixtureDef, final BoundCamera cam, final int minX, final PhysicsBodySprite snd, final float spd, final int moveScale)
	{
		// The base gets 2 and speed 0; spd is not passed on.
		super(pX, pY, texture, pB, p, bodyType,  fixtureDef, cam, 2, snd, 0, moveScale);
		this.levelScene = levelScene;
	}
	@Override
	public final void tick()
	{
		// Any player contact stops every modifier on this entity, freezing the swing where it is.
		// Nothing here restarts it.
		if (this.levelScene.player.collidesWith(this))
		{
			this.clearEntityModifiers();
		}
	}	
}
