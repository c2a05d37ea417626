/*
 * Sprite backed by a dynamic Box2D box body that starts hidden and inactive, so a caller must show
 * it and activate its body before it moves. Each frame runs the subclass's step() and then adds
 * extra downward speed. explode() switches the body off, plays the blast frames once at double
 * scale, then hides the sprite and marks it ready again; isReady() reports whether that cycle is
 * over.
 */
package com.drake.engine;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Bullet extends AnimatedSprite {

	public Bullet(final float pX, final float pY,
			final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager,
			final PhysicsWorld world, final FixtureDef pFixtureDef) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		setCullingEnabled(true);
		setVisible(false);
		body = PhysicsFactory.createBoxBody(world, this, BodyType.DynamicBody, pFixtureDef);

		body.setUserData("bullet");
		body.setActive(false);
		// The connector copies the body's position onto the sprite but not its rotation, so the
		// bullet keeps its drawn angle.
		world.registerPhysicsConnector(new PhysicsConnector(this, body, true, false));
	}

	public static void initialize() {

	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// step() runs before the boost below, so any velocity it sets is what the boost reads in
		// the same frame.
		step();
		// pull falling bullets down faster
		if (body.getLinearVelocity().y < 0) {
			body.setLinearVelocity(body.getLinearVelocity().x, body.getLinearVelocity().y - 1.5f);
		}
	}

	public abstract void step();

	public float offset;
	private boolean ready = true;
	public Body body;

	public final void explode() {
		// Four frames: the first shows for 0 ms and the rest for 100 ms each, so a blast lasts
		// about 300 ms.
		final long[] frametimes = { 0, 100, 100, 100 };
		final Bullet bullet = this;
		body.setActive(false);
		// Stops any running entity modifiers so none acts on the sprite during the blast.
		this.clearEntityModifiers();
		animate(frametimes, new IAnimationListener() {

			@Override
			public void onAnimationStarted(final AnimatedSprite pAnimatedSprite, final int pInitialLoopCount) {
				ready = false;
				bullet.setScale(2);

			}

			@Override
			public void onAnimationLoopFinished(final AnimatedSprite pAnimatedSprite, final int pRemainingLoopCount, final int pInitialLoopCount) {
				// This animation loops, so stopping it when the first loop ends is what makes it
				// play once; tile 0 and scale 1 restore the idle look.
				bullet.stopAnimation();
				bullet.setCurrentTileIndex(0);
				bullet.setVisible(false);
				bullet.setScale(1);
				ready = true;
			}

			@Override
			public void onAnimationFrameChanged(final AnimatedSprite pAnimatedSprite, final int pOldFrameIndex, final int pNewFrameIndex) {

			}

			@Override
			public void onAnimationFinished(final AnimatedSprite pAnimatedSprite) {

			}

		});
	}

	/**
	 * False from the start of an explosion until its first loop ends; setReady() forces it back to
	 * true.
	 */
	public final boolean isReady() {
		return ready;
	}

	public final void setReady() {
		ready = true;
	}

}
