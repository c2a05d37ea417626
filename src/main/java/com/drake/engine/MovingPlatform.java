/*
 * Platform sprite with two static box bodies at its spot: groundBody is the normal surface, and
 * liftBody stays inactive until bounce() raises it. Each frame runs the subclass's trigger().
 * bounce() moves the sprite up 20 pixels and back over 0.2 s while the lift body stands 15 pixels
 * higher, then stops the sprite's updates and parks the lift again.
 */
package com.drake.engine;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public abstract class MovingPlatform extends BodySprite {
	public Body groundBody;
	public Body liftBody;
	public float restY;

	public MovingPlatform(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final PhysicsWorld world, final FixtureDef FIXTURE_DEF) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		setCullingEnabled(true);

		// Six looping frames, with the fifth held for 1000 ms and the last for 0 ms.
		this.animate(new long[] { 110, 110, 110, 110, 1000, 0 });

		groundBody = PhysicsFactory.createBoxBody(world, this, BodyType.StaticBody, FIXTURE_DEF);
		groundBody.setUserData("ground");

		liftBody = PhysicsFactory.createBoxBody(world, this, BodyType.StaticBody, FIXTURE_DEF);
		liftBody.setUserData("ground");
		liftBody.setActive(false);
		// restY is the body's resting y in physics units, the spot each bounce returns liftBody
		// to.
		restY = groundBody.getPosition().y;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		trigger();
	}

	public abstract void trigger();

	public final void bounce() {
		final float PY = getY();

		liftBody.setActive(true);
		final MovingPlatform platform = this;
		// The listener is attached to the second, downward move, so onModifierStarted fires when
		// the sprite starts coming back down, not when the bounce begins.
		final IEntityModifier.IEntityModifierListener listener = new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
				// Ignoring updates ends onManagedUpdate for this sprite, so trigger() is no longer
				// called after this bounce.
				pItem.setIgnoreUpdate(true);
				liftBody.setTransform(liftBody.getPosition().x, restY, 0);
				liftBody.setActive(false);
			}

			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
				platform.stopAnimation();
				groundBody.setActive(true);
				setVisible(true);
				// Tile 5 is the last animation frame, held because the animation was just stopped.
				setCurrentTileIndex(5);
			}
		};
		// raise the lift body by 15 pixels (in physics units) while the sprite bumps up and down
		liftBody.setTransform(liftBody.getPosition().x, liftBody.getPosition().y + 15f / 32f, 0);
		this.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.1f, PY, PY + 20)
				, new MoveYModifier(0.1f, PY + 20, PY, listener)));
	}
}
