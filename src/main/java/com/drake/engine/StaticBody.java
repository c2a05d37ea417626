/*
 * Sprite bound to a static box body, with a per-frame tick hook and a one-shot trigger into the
 * bonus area. The constructor creates the body and tags it; each update runs the sprite update and
 * then tick, and activate passes the level's area bounds to the player.
 */
package com.drake.engine;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.game.LevelScene;

import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Solid sprite the player can stand on. Subclasses decide in tick(), called every frame, when to
 * activate it; activating sends the player down into the level's bonus area, once.
 */
public abstract class StaticBody extends BodySprite {
	private boolean activated;

	public StaticBody(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final PhysicsWorld world, final FixtureDef pFixtureDef) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		setCullingEnabled(true);
		// The box is sized and placed from this sprite; being static, it is not moved by the
		// simulation.
		body = PhysicsFactory.createBoxBody(world, this, BodyType.StaticBody, pFixtureDef);
		body.setUserData("ground");
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		tick();
	}

	public abstract void tick();

	protected final void activate(final LevelScene level) {
		// The flag stays set for good, so later calls do nothing even if tick keeps finding its
		// condition true.
		if (!activated) {
			activated = true;
			level.player.exitDown(level.areaLandingX, level.areaMinX, level, level.areaMaxX);
		}
	}
}
