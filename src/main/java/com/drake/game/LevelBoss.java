/*
 * Boss enemy that sends each active update to LevelScene.touchEnemy, where bullets and stomps are
 * resolved. Its timer toggle keeps the drawing and the physics body in step, so it is never hidden
 * but solid. When its end animation finishes it hands the level back: levelBusy is cleared and the
 * playing track is swapped for castleMusic, restarted from the beginning.
 */
package com.drake.game;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.enemy.Enemy;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Boss of the map type "boss" (levels 10 and 20). It is not knocked away by a bullet or a
 * star; every hit costs it a hit point instead.
 */
final class LevelBoss extends Enemy
{
	/**
	 * Needed for touchEnemy and for the busy flag and music changed when the boss ends.
	 */
	private LevelScene levelScene;

	LevelBoss(LevelScene levelScene, final float pX, final float pY, ITiledTextureRegion texture, VertexBufferObjectManager pVertexBufferObjectManager, final int hitPoints, final PhysicsWorld physicsWorld, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final BoundCamera camera, final int kind)
	{
		super(pX, pY, texture, pVertexBufferObjectManager, hitPoints, physicsWorld, bodyType, fixtureDef, camera, kind, levelScene.player, levelScene, true);
		this.levelScene = levelScene;
		// Set after the Enemy constructor has run, so it overrides any hittable value that
		// constructor left.
		hittable = false;
	}

	@Override
	public final void onActiveUpdate()
	{
		this.levelScene.touchEnemy(this);
	}

	/** Vanishes, or comes back solid, each time its timer calls. */
	@Override
	public final void toggleVisibility()
	{
		setVisible(!isVisible());
		body.setActive(isVisible());
	}

	/** The defeated boss is gone and the level's own track plays again. */
	@Override
	public final void onAnimationEnd()
	{
		setVisible(false);
		body.setActive(false);
		this.levelScene.levelBusy = false;
		// The current track is paused before music is reassigned, so the old track does not keep
		// playing under the new one.
		this.levelScene.music.pause();
		this.levelScene.music = this.levelScene.context.castleMusic;
		this.levelScene.music.seekTo(0);
		this.levelScene.music.play();
	}
}
