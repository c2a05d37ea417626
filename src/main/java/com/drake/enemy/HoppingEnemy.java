/*
 * An enemy that hops toward the player on a timer and walks slowly between hops. onActivated
 * registers a repeating timer. Each tick sets hopping, plays the hop frames and launches the body
 * toward the side the player is on. The per-frame update detects a landing, which means zero
 * vertical velocity with no animation running, and switches to a looping walk. levelScene supplies
 * the player position, and facing holds the direction of the last hop.
 */
package com.drake.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.drake.game.LevelScene;

public abstract class HoppingEnemy extends EnemySprite {
	LevelScene levelScene;
	/** Set while a hop is in the air. */
	boolean hopping;
	public HoppingEnemy(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int hitPoints, PhysicsWorld pw, BodyType type, FixtureDef fixture, BoundCamera cam, LevelScene levelScene) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, hitPoints, pw, type, fixture, cam);
		setScale(0.9f);
		this.speed = 10;
		this.levelScene = levelScene;
	}
	/**
	 * -1 means left and 1 means right; it multiplies the horizontal hop velocity.
	 */
	int facing = -1;
	@Override
	public final void createBody(PhysicsWorld physicsWorld, FixtureDef fixture) {
		// Dividing by 32 scales pixels to body units. For a 64x64 sprite, hwidth and hheight are
		// 1, which gives vertices (0.7,-0.74), (0.7,0.21), (0,0.28), (-0.6,0.21) and (-0.6,-0.74).
		float hwidth = 0.5f*getWidth()/32f;
		float hheight = 0.5f*getHeight()/32f;
		float p1x = hheight*3.5f/5f;
		float p1y = -hheight*3.7f/5f;
		
		float p2x = -hwidth*3.0f/5f;
		float p2y = hwidth*3.5f/5f;
		
		body = PhysicsFactory.createPolygonBody(physicsWorld, this, new Vector2[]{
				new Vector2(p2y,p1y),
				new Vector2(p2y,1.5f*p1x/5f),
				new Vector2(0f,2f*p1x/5f),
				new Vector2(p2x,1.5f*p1x/5f),
				new Vector2(p2x,p1y)
		}, BodyType.DynamicBody, fixture);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
	}
	
	@Override
	public final void onActivated() {
		final HoppingEnemy hopper = this;
		registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// The first hop comes 0.5 s after activation. The timer then resets its own
				// period, so later hops follow every 2 s: at 0.5, 2.5, 4.5 s and so on.
				pTimerHandler.setTimerSeconds(2f);
				if(!hopper.isDefeated()){
					long[] hopUp = new long[]{0l,0l,200l,200l};
					hopper.hopping = true;
					hopper.animate(hopUp, false);
					
					// jump towards the player
					if(hopper.getX() < hopper.levelScene.player.getX()){
						hopper.facing = 1;
					}else{
						hopper.facing = -1;
					}
					
					hopper.speed = 10;
					// Hop velocity is 10 horizontally in the facing direction and 10 upward. For
					// example, a player to the right gives (10, 10).
					hopper.body.setLinearVelocity(new Vector2(facing*10,10));
				}
			}
		}));
	}
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// The walk animation loops, so isAnimationRunning stays true after a landing. This branch
		// therefore runs once per landing instead of every frame, until the next hop's non-looping
		// animation ends.
		if(!isDefeated() && body.getLinearVelocity().y == 0f && ! isAnimationRunning()){
			hopping = false;
			speed = 0.001f;
			if(this.isFlippedHorizontal()){
				body.setLinearVelocity(speed, 0);
			}else{
				body.setLinearVelocity(-speed, 0);
			}
			
			long[] walking = new long[]{150,150};
			animate(walking);
		}
	}
	@Override
	public final void onHit() {
		super.onHit();
		// takeHit(1) runs here and again in whichever branch follows, so each hit calls it twice.
		takeHit(1);
		if(phase != 0){
			takeHit(1);
			knockBack(phase);
		}else{
			takeHit(1);
			defeatAndFade();
		}
	}
}
