/*
 * Implements an enemy that, once activated by camera distance, is moved 800 px toward smaller Y
 * over 1.5 s by a modifier, then takes a hit and fades out. Its static circle body is not linked
 * to the sprite by a physics connector. Instead, the update override sets the body to the sprite's
 * position each frame until defeat. Any hit also ends it at once.
 */
package com.drake.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public abstract class FallingEnemy extends EnemySprite {
	
	/**
	 * Set by a 0.1 s timer started in the constructor; it is read only after activation.
	 */
	private boolean fallArmed;
	
	public FallingEnemy(final float pX, final float pY,
			final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager vertexBufferObjectManager,int hp, final PhysicsWorld physicsWorld, 
			final BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager,hp,physicsWorld, bodyType, fixtureDef, camera);

		fallArmed=false;
		final FallingEnemy e = this;
		registerUpdateHandler(new TimerHandler(0.1f,new ITimerCallback(){
			public final void onTimePassed(final TimerHandler pTimerHandler) {
				e.fallArmed=true;
			} 
		}));
		
		// Hits therefore reach onHit, which defeats it at once.
		hittable=false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		
		super.onManagedUpdate(pSecondsElapsed);
		
		// Converts pixels to metres at 32 px per metre; after defeat the body is no longer moved
		// from here.
		if(!isDefeated()) body.setTransform(getX()/32f, getY()/32f, 0);
	
		// Only an activated enemy is ended here: before activation its body rests with zero velocity.
		if(fallArmed && isActivated()){
			if(body.getLinearVelocity().y==0){
				takeHit(1);
				defeatAndFade();
			}
		}
	}
	
	@Override
	public final void createBody(PhysicsWorld physicsWorld, FixtureDef fixdef) {
		// The radius is 0.4 of the width; bullet mode gives this fast-moving body continuous
		// collision checks.
		body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(), getWidth()/2f*4f/5f, BodyType.StaticBody, fixdef);
		body.setBullet(true);
	}

	@Override
	public final void onActivated() {
		clearEntityModifiers();
		// This also cancels the arming timer if activation comes within its first 0.1 s, and an
		// arming that came earlier is dropped, since the transform-driven body never has a velocity.
		clearUpdateHandlers();
		fallArmed=false;
		
		final FallingEnemy e = this;
		// Travels 25 * 32 = 800 px in 1.5 s, about 533 px per second.
		registerEntityModifier(new MoveYModifier(1.5f,getY(),getY()-25*32, new IEntityModifierListener(){
			public final void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
				e.takeHit(1);
				e.defeatAndFade();
			}
			public final void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
		}));
	}
	
	@Override
	public final void onHit(){
		// The base hit sound does not play here because hittable is false.
		super.onHit();
		takeHit(1);
		defeatAndFade();
	}

}
