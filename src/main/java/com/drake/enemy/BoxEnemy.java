/*
 * Implements a block enemy that waits as a static box until the player is within 128 px
 * horizontally. It then turns dynamic, gets an impulse and moves under physics until its vertical
 * velocity reaches zero. At that point it becomes a static body with the constructor's collision
 * bits and the user data "ground", and it stops updating. Because it is not hittable, every
 * knockback goes to onHit, which plays a short break animation and turns the body off.
 */
package com.drake.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.drake.manager.GameContext;

public abstract class BoxEnemy extends EnemySprite {

	/**
	 * Filter bits applied only when the block comes to rest.
	 */
	private short collisionMask;
	private short collisionCategory;
	
	public BoxEnemy(final float pX, final float pY,
			final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager vertexBufferObjectManager,int hp, final PhysicsWorld physicsWorld, BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera, final short mask, final short category) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager,hp,physicsWorld, bodyType, fixtureDef, camera);

		this.collisionMask=mask;
		this.collisionCategory=category;
		proximityTriggered=true;
		
		setCurrentTileIndex(1);
		hittable=false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		
		super.onManagedUpdate(pSecondsElapsed);
		
		// The impulse in onActivated changes the velocity at once, so this branch does not fire in
		// the activation frame.
		if(isActivated() && !isDefeated() && body.getLinearVelocity().y==0){
			if(GameContext.getInstance().fallingBlockSound != null) GameContext.getInstance().fallingBlockSound.play();
			
			body.setType(BodyType.StaticBody);
			
			Filter data = body.getFixtureList().get(0).getFilterData();
			data.maskBits=collisionMask;
			data.categoryBits=collisionCategory;
			setCurrentTileIndex(0);
			body.setUserData("ground");
			for(int i=0; i<body.getFixtureList().size; i++){
				body.getFixtureList().get(i).setFilterData(data);
			}
			
			// Clearing the handlers and ignoring further updates makes this settling step run only
			// once.
			clearEntityModifiers();
			clearUpdateHandlers();
			setIgnoreUpdate(true);
		}
	}
	
	@Override
	public final void createBody(PhysicsWorld physicsWorld, FixtureDef fixdef) {
		body = PhysicsFactory.createBoxBody(physicsWorld, getX(), getY(), 124, 128, BodyType.StaticBody, fixdef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
	}

	@Override
	public final void onActivated() {
		body.setType(BodyType.DynamicBody);
		body.applyLinearImpulse(new Vector2(0,-20), new Vector2(body.getWorldCenter()), true);
	}
	
	@Override
	public final void onHit(){
		// The base plays no block-hit sound here because hittable is false, and takeHit is never
		// called, so hitPoints and the kill count stay unchanged.
		super.onHit();
		if(GameContext.getInstance().killedByBulletSound!=null) GameContext.getInstance().killedByBulletSound.play();
		
		markDefeated();
		body.setLinearVelocity(0,0);
		stopAnimation();
		final BoxEnemy e=this;
		// The first two frames last zero ms, so the visible break is four frames of 100 ms, 400 ms
		// in all, played once before the sprite is hidden.
		animate(new long[]{0,0,100,100,100,100},false, new IAnimationListener() {
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				e.setVisible(false);
				e.setIgnoreUpdate(true);
			}
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,int pRemainingLoopCount, int pInitialLoopCount) {}
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,int pOldFrameIndex, int pNewFrameIndex) {}
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,int pInitialLoopCount) {}
		});
		body.setActive(false);
	}
	
}
