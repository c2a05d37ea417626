/*
 * Sprite with a dynamic box body that stays inactive while a 0.6 s modifier lifts the sprite 54
 * px. The modifier reports to this object, which then places the body at the sprite, activates it
 * and starts it moving. From then on, each frame a stalled x velocity flips the direction and the
 * speed is reapplied, while y is left to physics.
 */
package com.drake.engine.items;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * Mushroom with a body. It rises out of its block for a set time with the body off, then slides
 * along the ground, turning at walls, until taken or fallen out of the level. Every frame all
 * three pickup hooks are called; a subclass fills the one its family uses.
 */
public abstract class TimedItem extends Sprite implements IEntityModifier.IEntityModifierListener {
	/**
	 * In physics units per second; at 32 px per unit, 3 is 96 px/s.
	 */
	private static final float SPEED = 3;
	public final Body body;
	private float direction = 1;

	public TimedItem(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final PhysicsWorld world, final FixtureDef pFixtureDef) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		body = PhysicsFactory.createBoxBody(world, this, BodyType.DynamicBody, pFixtureDef);
		body.setFixedRotation(true);
		// Inactive, so the body takes no part in physics during the rise.
		body.setActive(false);
		// Copies position, not rotation, from the body to the sprite.
		world.registerPhysicsConnector(new PhysicsConnector(this, body, true, false));
		registerEntityModifier(new MoveYModifier(0.6f, pY, pY + 54, this));
	}

	@Override
	public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
	}

	@Override
	public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
		// Pixels to physics units at 32 px each: a sprite at 320, 160 puts the body at 10, 5.
		body.setTransform(getX() / 32, getY() / 32, 0);
		body.setActive(true);
		body.setLinearVelocity(SPEED, 0);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (body.isActive()) {
			// An x velocity of exactly 0 means something stopped the slide, so it turns: at
			// direction 1, a stop gives direction -1 and velocity -3.
			if (body.getLinearVelocity().x == 0) {
				direction = -direction;
			}
			body.setLinearVelocity(direction * SPEED, body.getLinearVelocity().y);
			// Checked only while the body is active.
			if (getY() < -50) {
				collect();
			}
		}
		checkLifeCollision();
		onPlayerContact();
		checkPickup();
	}

	public void checkLifeCollision() {
	}

	public void onPlayerContact() {
	}

	public void checkPickup() {
	}

	public final void collect() {
		body.setActive(false);
		setVisible(false);
		setIgnoreUpdate(true);
	}
}
