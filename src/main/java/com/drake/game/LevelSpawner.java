/*
 * A map spawner block that hands its per-frame active update to the level scene's touchEnemy and
 * flips between shown-and-solid and hidden-and-passthrough whenever toggleVisibility is called.
 */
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
final class LevelSpawner extends TimedSpawner
{
	private LevelScene levelScene;

	LevelSpawner(LevelScene levelScene, final float pX, final float pY, ITiledTextureRegion texture, VertexBufferObjectManager pVertexBufferObjectManager, final int hitPoints, final PhysicsWorld physicsWorld, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final BoundCamera camera)
	{
		// The scene's player is read from the argument before this.levelScene is set, so a null
		// levelScene fails here.
		super(pX, pY, texture, pVertexBufferObjectManager, hitPoints, physicsWorld, bodyType, fixtureDef, camera, levelScene.player, levelScene);
		this.levelScene = levelScene;
	}

	@Override
	public final void onActiveUpdate()
	{
		// Each active frame lets the scene decide what touching this block does to the player.
		this.levelScene.touchEnemy(this);
	}

	/** Vanishes, or comes back solid, each time its timer calls. */
	@Override
	public final void toggleVisibility()
	{
		setVisible(!isVisible());
		// Reading isVisible after setVisible keeps the body in step with the sprite, so a hidden
		// block has no collisions and a shown one does.
		body.setActive(isVisible());
	}
}
