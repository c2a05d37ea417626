/*
 * Sprite hung from a fixed point by a revolute joint, so its body can swing up to 30 degrees
 * either way around the sprite's center. Its own box body carries the "ground" tag and drives both
 * the position and the rotation of the sprite, and a jewel sprite is attached at the center. The
 * subclass's tick() runs each frame.
 */
package com.drake.engine;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.drake.manager.GameContext;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SwingingSprite extends AnimatedSprite {

	private float offset = 130f;
	private Body pivotBody;

	public SwingingSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final PhysicsWorld world, final BodyType bodyType, final FixtureDef pFixtureDef, final BoundCamera camera, final int mode, final PhysicsBodySprite partner, final float span, final int guide) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		setScaleX(1.4f);
		this.stopAnimation();
		// Alternate tiles give tile 3, multiples of 10 give tile 4, and other positive values use
		// guide / 20, so guide 45 picks tile 2.
		if (guide > 0) {
			if (GameContext.getInstance().gameScene.alternateTiles) setCurrentTileIndex(3);
			else {
				if (guide % 10 == 0) {
					setCurrentTileIndex(4);
				} else {
					setCurrentTileIndex(guide / 20);
				}
			}
		}
		pivotBody = PhysicsFactory.createBoxBody(world, this, bodyType, pFixtureDef);
		// Position and rotation both follow the body, so the sprite tilts as it swings.
		world.registerPhysicsConnector(new PhysicsConnector(this, pivotBody, true, true));

		// A hidden 5x5 rectangle at the sprite's center gives the shape and spot for the fixed
		// anchor body.
		final Rectangle rec = new Rectangle(getWidth() / 2f, getHeight() / 2f, 5, 5, getVertexBufferObjectManager());
		rec.setVisible(false);
		attachChild(rec);

		final Sprite jewel = new Sprite(getWidth() / 2f, getHeight() / 2f, GameContext.getInstance().jewelTextureRegion, pVertexBufferObjectManager);
		attachChild(jewel);
		jewel.setScaleX(0.61f);
		jewel.setScaleY(0.9f);

		// Zero density, elasticity and friction; the anchor is static, so its fixture values do
		// not move it.
		final FixtureDef tempFD = PhysicsFactory.createFixtureDef(0f, 0f, 0f);
		final Body rectBody = PhysicsFactory.createBoxBody(world, rec, BodyType.StaticBody, tempFD);
		setCullingEnabled(true);

		this.pivotBody.setUserData("ground");

		final RevoluteJointDef rvDef = new RevoluteJointDef();
		// The limits of -30 and 30 degrees are converted to radians, as Box2D expects.
		rvDef.initialize(rectBody, pivotBody, rectBody.getWorldCenter()); //middle of rect is anchor
		rvDef.enableLimit = true;
		rvDef.lowerAngle = (float) Math.toRadians(-30);
		rvDef.upperAngle = (float) Math.toRadians(30);
		world.createJoint(rvDef);
		// Shifts the sprite left by half of offset, which is 65 pixels.
		setX(getX() - offset / 2);
		this.pivotBody.setType(bodyType);
		// With alternate tiles on, the sprite ends on tile 3 whatever guide chose.
		if (GameContext.getInstance().gameScene.alternateTiles) setCurrentTileIndex(3);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		tick();
	}

	public abstract void tick();
}
