/*
 * Enemy with a box body that stays still until the game scene has started and it nears the camera
 * center, then picks a random speed and, unless its mode is 2, hands its back-and-forth motion to
 * a PatrolHandler. PatrolHandler reads mode, speed, body, span, partner, direction and the start
 * position straight from these package fields. The subclass's tick() runs every frame, before and
 * after activation.
 */
package com.drake.engine;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.manager.GameContext;

import java.util.Random;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class MovingEnemy extends AnimatedSprite {
	int mode;
	public float speed;
	public Body body;
	float span;
	PhysicsBodySprite partner;
	int direction;
	float startX;
	float startY;
	private BoundCamera camera;
	private boolean activated;
	private BodyType bodyType;

	public MovingEnemy(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final PhysicsWorld world, final BodyType bodyType, final FixtureDef pFixtureDef, final BoundCamera camera, final int mode, final PhysicsBodySprite partner, final float span, final int guide) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mode = mode;
		this.camera = camera;
		this.bodyType = bodyType;
		// With a positive guide: alternate tiles force tile 3, multiples of 10 give tile 4, and
		// other values use guide / 20 in integer division, so guide 45 picks tile 2.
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
		activated = false;
		// Direction 1 means moving toward the far end (up or right); -1 means moving back toward
		// the start.
		direction = 1;
		this.stopAnimation();
		startX = pX;
		startY = pY;
		body = PhysicsFactory.createBoxBody(world, this, bodyType, pFixtureDef);
		setCullingEnabled(true);
		world.registerPhysicsConnector(new PhysicsConnector(this, body));
		body.setUserData("ground");
		this.partner = partner;
		// span is turned into pixels at 32 per unit, so span 3 lets the enemy travel 96 pixels
		// from its start.
		this.span = 32 * span;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// start moving once the game runs and the sprite comes near the camera
		if (GameContext.getInstance().gameScene.started && !activated && getX() - camera.getCenterX() < 704f && getX() - camera.getCenterX() > -600f) {
			activated = true;
			body.setType(bodyType);
			if (GameContext.getInstance().gameScene.alternateTiles) setCurrentTileIndex(3);
			if (mode != 2) {
				// Speed falls in [6, 8); mode 1 starts moving up and mode 0 starts moving right.
				speed = new Random().nextFloat() * 2f + 6f;
				if (mode == 1) {
					body.setLinearVelocity(new Vector2(0, speed));
				} else if (mode == 0) body.setLinearVelocity(new Vector2(speed, 0));
				this.registerUpdateHandler(new PatrolHandler(this));
			}
		}
		tick();
	}

	public abstract void tick();
}
