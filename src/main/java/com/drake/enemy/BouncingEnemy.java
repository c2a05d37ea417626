/*
 * Drives an enemy that, once the player is within 128 px horizontally, rises to Y 650, waits,
 * sinks back to its start height and then deactivates, so the base proximity check can start it
 * again on a later approach. The rise, pause and sink are a chain of entity modifiers, and each
 * listener registers the next step. Each frame the update override copies the sprite's animated Y
 * onto the kinematic circle body. A hit takes one point and then either knocks the enemy back or
 * fades it out, depending on phase.
 */
package com.drake.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

import com.drake.manager.GameContext;

public abstract class BouncingEnemy extends EnemySprite {
	
	private float topY;
	
	public BouncingEnemy(final float pX, final float pY,
			final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager vertexBufferObjectManager,int hp, final PhysicsWorld physicsWorld, BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera, short mask, final short category) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager,hp,physicsWorld, bodyType, fixtureDef,camera);

		proximityTriggered=true;
		// Start height, used as the target of the sinking move in onActivated.
		topY=pY;
		
		setScale(0.85f);
		animate(120);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		
		super.onManagedUpdate(pSecondsElapsed);
		
		// The modifiers move the sprite, not the body, so each frame the body's Y is set from the
		// sprite (pixels divided by 32 for metres) while its own X is kept.
		if(isActivated() && !isDefeated()) body.setTransform(body.getPosition().x, getY()/32f, 0);
	}
	
	@Override
	public final void createBody(PhysicsWorld physicsWorld, FixtureDef fixdef) {
		// The radius is 0.35 of the width, so a 64 px wide sprite gets a 22.4 px circle.
		body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(), getWidth()/2f*3.5f/5f, BodyType.KinematicBody, fixdef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, true));
	}

	@Override
	public final void onActivated() {
		final float yRise=650;
		// The duration scales with distance at 400 px per second: starting from Y 50 the rise is
		// 600 px and takes 600/600*1.5 = 1.5 s.
		float time=(yRise-getY())/600*1.5f;
		
		registerEntityModifier(new MoveYModifier(time,getY(),yRise, new IEntityModifierListener(){
			public final void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
				registerEntityModifier(new DelayModifier(0.5f,new IEntityModifierListener(){
					public final void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
						registerEntityModifier(new MoveYModifier(3.5f,getY(),topY, new IEntityModifierListener(){
							public final void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
								// One second after it settles the flag is cleared, and since the
								// enemy is not defeated, proximity activation can run onActivated
								// again.
								registerUpdateHandler(new TimerHandler(1,new ITimerCallback(){
									public final void onTimePassed(TimerHandler pTimerHandler) {BouncingEnemy.this.deactivate();}
								}));
							}
							public final void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
						}));
					}
					public final void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
				}));
			}
			public final void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				if(GameContext.getInstance().jumpWaterSound != null) GameContext.getInstance().jumpWaterSound.play();
			}
		}));
	}
	
	@Override
	public final void knockBack(int dir){
		super.knockBack(dir);	
	}
	
	@Override
	public final void onHit(){
		super.onHit();

		if(phase!=0){
			takeHit(1);
			super.knockBack(phase);

		}else{
			takeHit(1);
			defeatAndFade();
		}
	}
	
}
