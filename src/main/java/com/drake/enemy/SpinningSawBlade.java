/*
 * A saw blade that spins in place and ignores hits beyond the base handling. Its static circular
 * body is centred on the sprite position. The connector is told not to update position or
 * rotation, so the sprite is never driven by the body and its spin comes only from the looping
 * modifier started in onActivated.
 */
package com.drake.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

abstract public class SpinningSawBlade extends EnemySprite {
	public SpinningSawBlade(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int hitPoints, PhysicsWorld pw, BodyType type, FixtureDef fixture, BoundCamera cam) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, hitPoints, pw, type, fixture, cam);
		
		invulnerable = false;
	}

	@Override
	public final void createBody(PhysicsWorld physicsWorld, FixtureDef fixture) {
		// The radius is 40% of the sprite width, so a 64-pixel-wide blade gets a 25.6-pixel
		// radius.
		body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(), (getWidth()*4f/10f), BodyType.StaticBody, fixture);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this,body, false, false));
	}

	@Override
	public final void onActivated() {
		// The sprite turns -20 degrees every 0.15 s, about -133 degrees per second, with no end.
		this.registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.15f, -20)));
	}
	@Override
	public final void onHit() {
		super.onHit();
	}
}
