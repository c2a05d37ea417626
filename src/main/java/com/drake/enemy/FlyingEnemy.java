/*
 * An enemy that flies left across the level and is removed once it passes the camera's left bound.
 * The constructor flips the sprite and sets speed, and onActivated gives the body its leftward
 * velocity. The per-frame update checks the bound, and onHit either knocks the enemy back or
 * defeats it, depending on phase.
 */
package com.drake.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.drake.manager.GameContext;

abstract public class FlyingEnemy extends EnemySprite {
	/**
	 * Used both as the inherited speed and as the leftward velocity set on activation.
	 */
	private float flySpeed = 3.5f;
	public FlyingEnemy(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int hitPoints, PhysicsWorld pw, BodyType type, FixtureDef fixture, BoundCamera cam) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, hitPoints, pw, type, fixture, cam);
		this.setFlippedHorizontal(true);
		this.speed = flySpeed;
	}

	@Override
	public final void createBody(PhysicsWorld physicsWorld, FixtureDef fixture) {
		body = PhysicsFactory.createCircleBody(physicsWorld, this, BodyType.StaticBody, fixture);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this,body));
	}

	@Override
	public final void onActivated() {
		body.setLinearVelocity(new Vector2(-flySpeed, 0));
		// animate(long[]) loops by default, and the final 0 ms frame is skipped on screen, so four
		// 100 ms frames repeat.
		animate(new long[]{100,100,100,100,0,});
	}
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Once past the camera's left bound, the enemy is hidden before defeatAndFade, so it leaves the view at
		// once.
		if(getX() < GameContext.getInstance().camera.getBoundsXMin()){
			this.setVisible(false);
			defeatAndFade();
		}
	}
	
	@Override
	public final void onHit() {
		super.onHit();
		// A nonzero phase is also passed on as the knock-back argument.
		if(phase != 0){
			takeHit(1);
			knockBack(phase);
		}else{
			takeHit(1);
			defeatAndFade();
		}
	}
}
