package com.drake.game;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.enemy.TimedSpawner;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Block of the map type "spawner" that keeps vanishing and coming back.
 */
final class LevelScene$19 extends TimedSpawner
{
	private LevelScene levelScene;

	LevelScene$19(LevelScene levelScene, final float pX, final float pY, ITiledTextureRegion texture, VertexBufferObjectManager pB, final int phase, final PhysicsWorld p, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final BoundCamera cam)
	{
		super(pX, pY, texture, pB, phase, p, bodyType, fixtureDef, cam, levelScene.player, levelScene);
		this.levelScene = levelScene;
	}

	@Override
	public final void onActiveUpdate()
	{
		this.levelScene.touchEnemy(this);
	}

	/** Vanishes, or comes back solid, each time its timer calls. */
	@Override
	public final void hideAndDisable()
	{
		setVisible(!isVisible());
		body.setActive(isVisible());
	}
}
