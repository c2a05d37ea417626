/*
 * Trap sprite with a static groundBody and an inactive liftBody at its spot, driven each frame by
 * the subclass's tick(). reveal(false) bumps the sprite 20 pixels up and back over 0.2 s while the
 * lift stands 10 pixels higher, then parks the lift again. reveal(true) hides the sprite, raises
 * the lift 15 pixels and hands off to RetractListener. That listener parks the lift after 0.1 s
 * and turns off groundBody 0.2 s later.
 */
package com.drake.engine;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public abstract class TrapSprite extends BodySprite {
	public Body groundBody;
	public Body liftBody;
	public float restY;

	public int phase;
	// -999 marks the start position as not yet recorded
	private float startY = -999f;

	public TrapSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final PhysicsWorld world, final FixtureDef FIXTURE_DEF) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		setCullingEnabled(true);
		groundBody = PhysicsFactory.createBoxBody(world, this, BodyType.StaticBody, FIXTURE_DEF);
		groundBody.setUserData("ground");

		liftBody = PhysicsFactory.createBoxBody(world, this, BodyType.StaticBody, FIXTURE_DEF);
		liftBody.setUserData("ground");
		liftBody.setActive(false);
		restY = groundBody.getPosition().y;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		tick();
	}

	public abstract void tick();

	public final void reveal(final boolean reset) {
		// The baseline is taken only on the first call, so later bumps start from the same y even
		// when one begins mid-bounce.
		if (startY == -999f) startY = getY();
		if (!reset) {
			liftBody.setActive(true);
			// 10 / 32 turns 10 pixels into physics units.
			liftBody.setTransform(liftBody.getPosition().x, liftBody.getPosition().y + 10f / 32f, 0);
			this.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.1f, startY, startY + 20)
					, new MoveYModifier(0.1f, startY + 20, startY, new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
							// Setting the lift to restY, rather than subtracting the raise,
							// returns it to its rest spot even if reveal ran twice before this
							// ended.
							liftBody.setTransform(liftBody.getPosition().x, restY, 0);
							liftBody.setActive(false);

						}

						@Override
						public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
						}
					})));
		} else {
			setVisible(false);
			liftBody.setActive(true);
			liftBody.setTransform(liftBody.getPosition().x, liftBody.getPosition().y + 15f / 32f, 0);
			// The DelayModifier only waits 0.1 s; RetractListener does the cleanup when it ends.
			this.registerEntityModifier(new DelayModifier(0.1f, new RetractListener(this)));
		}
	}
}
