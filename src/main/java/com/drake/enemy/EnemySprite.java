/*
 * Provides the shared behaviour of physics-backed enemies: activation, horizontal patrol or chase
 * steering, despawning, knockback and defeat. Subclasses build the body in createBody, which the
 * constructor calls, react in onActivated, and add per-frame logic in onActiveUpdate and
 * onAfterUpdate. Each frame, onManagedUpdate activates an inactive enemy, or steers the body
 * velocity of an active one, and then runs the hooks. Activation goes by camera distance, or by
 * distance to the player when proximityTriggered is set. There are two ways to defeat an enemy:
 * knockBack launches it as a sensor, while takeHit plus defeatAndFade fade it out in place.
 */
package com.drake.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

import com.drake.hud.SaveData;
import com.drake.game.LevelScene;
import com.drake.manager.GameContext;

public abstract class EnemySprite extends AnimatedSprite {

	private boolean activated;
	private boolean defeated;
	public boolean hittable;
	private BoundCamera camera;
	private boolean frozen;
	/**
	 * Sprite Y from the previous frame, used to detect a drop of more than 2 px.
	 */
	private float lastY;
	private BodyType bodyType;
	public float speed;
	public Body body;
	public int phase; // used by some enemies to do specific things depending on what phase it's in
	public boolean startsAtEnd; // set to true when this enemy sprite's tileIndex begins at the end, set to false when at beginning
	public boolean chasing;
	public int index;
	public static float gravity;
	/**
	 * Set by knockBack so that the next defeated update turns the body to initialRotation once.
	 */
	private boolean resetPending;
	private float initialRotation;
	/**
	 * Last nonzero horizontal velocity; its sign decides which way to go after a stop.
	 */
	private float lastVelocityX;
	public boolean locked;
	public boolean invulnerable;
	public boolean proximityTriggered;
	public float activationRange;
	/**
	 * Read when the enemy is built, so kills count toward the scene that was current at that time.
	 */
	private LevelScene level = GameContext.getInstance().gameScene;
	public int hitPoints;
	public boolean soundEnabled;
	
	/**
	 * createBody is called here, before the subclass constructor body runs, so it must not rely on
	 * fields the subclass sets there; a null body skips the user data and flags.
	 */
	public EnemySprite(final float pX, final float pY,
			final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager vertexBufferObjectManager,int hp,
			final PhysicsWorld physicsWorld, BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager);
		
		this.hitPoints=hp;
		this.camera=camera;
		this.bodyType=bodyType;
		
		activated=false;
		defeated=false;
		frozen=false;
		phase=0;
		startsAtEnd=false;
		chasing=false;
		index=0;
		// This field is static, so every construction resets it for all enemies.
		gravity=-19;
		resetPending=false;
		// Pi radians, the angle given to a knocked-back body.
		initialRotation=MathUtils.degToRad(180);
		locked=false;
		invulnerable=false;
		proximityTriggered=false;
		// 22 * 32 = 704 px to the right of the camera centre.
		activationRange=22*32;
		hittable=true;
		soundEnabled=true;
		
		//this is where the unique part of the body creation is handled
		createBody(physicsWorld, fixtureDef);
		
		setCullingEnabled(true);
		if(body!=null){
			body.setUserData(new SaveData("enemy",this));
			body.setActive(false);
			body.setFixedRotation(true);
		}
		
		lastY=getY();
	}

	public final boolean isActivated() {
		return (activated);
	}
	public final void activate() {
		activated=true;
	}
	public final void deactivate() {
		activated=false;
	}
	public final void markDefeated() {
		defeated=true;
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		
		super.onManagedUpdate(pSecondsElapsed);
		
		// Camera activation fires when X minus the camera centre lies strictly between -600 and
		// 704: 700 px right of centre activates, 710 does not. The proximity branch below instead
		// needs the player within 128 px and the enemy not defeated.
		if(!proximityTriggered && !activated && getX()-camera.getCenterX()<activationRange && getX()-camera.getCenterX()>-600){
			activated=true;
			body.setType(bodyType);
			body.setActive(true);			
			onActivated();
			
		}else if(!defeated && proximityTriggered && !activated && Math.abs(getX()-GameContext.getInstance().gameScene.player.getX())<4*32){
			activated=true;
			body.setType(bodyType);
			body.setActive(true);			
			onActivated();
			
		}else if(activated){
			if(frozen || defeated){ //while frozen or defeated move according to physics, don't apply only velocity
				if(defeated){
					if(resetPending){
						body.setTransform(body.getPosition(), initialRotation);
						resetPending=false;
					}
					
					if(body.getLinearVelocity().y<0){
						// A negative Y velocity grows by 10% each frame, for example -5, -5.5,
						// -6.05.
						body.setLinearVelocity(body.getLinearVelocity().x, 1.1f*body.getLinearVelocity().y);
					}
				}
				
			}else if(Math.abs(getX()-GameContext.getInstance().gameScene.player.getX())>1300 && chasing){
				hideAndDisable();
				
			}else if(!chasing && getX()-GameContext.getInstance().gameScene.player.getX()<-1300){
				hideAndDisable();
		
			}else{
				//if hits something it's bumper (or other solid object) is at 0 momentum, instead of reversing direction, just apply a new velocity for it
				if(speed!=0 && body.getLinearVelocity().x==0 && lastVelocityX!=0){
					
					// With speed 3 and a last velocity of -2, a body stopped while moving left is
					// sent right at +3. The sound plays only for chasing enemies that are on
					// screen.
					if(chasing && !isCulled(camera) && GameContext.getInstance().slidingBounceSound!=null) GameContext.getInstance().slidingBounceSound.play();
					
					//move the opposite direction of the last non-0 velocity
					body.setLinearVelocity(-speed*lastVelocityX/Math.abs(lastVelocityX), body.getLinearVelocity().y);
				}

				// Fall check for dynamic bodies: a Y gain of more than 2 px since the last frame,
				// with Y velocity at or below zero, knocks the enemy back with dir -1 (impulse +4
				// on X). Below, a zero X velocity counts as facing left, so a stopped body is
				// pushed to -speed.
				if(body.getType()!=BodyType.KinematicBody && body.getType()!=BodyType.StaticBody && getY()>lastY+2 && body.getLinearVelocity().y<=0 && !locked) knockBack(-1);
						
				//flip if moving right
				if(body.getLinearVelocity().x>0) setFlippedHorizontal(true);
				else setFlippedHorizontal(false);
			
				//made to only move slower if need be, faster if need be
				if(isFlippedHorizontal() && body.getLinearVelocity().x<speed)
					body.setLinearVelocity(speed, body.getLinearVelocity().y);
				else if(!isFlippedHorizontal() && body.getLinearVelocity().x>-speed)
					body.setLinearVelocity(-speed, body.getLinearVelocity().y);
				
				// Chasing enemies get the same 10% per-frame growth of negative Y velocity as
				// defeated ones.
				if(chasing && body.getLinearVelocity().y<0) body.setLinearVelocity(body.getLinearVelocity().x, 1.1f*body.getLinearVelocity().y);
			}
			
			// Runs for every activated enemy, frozen and defeated ones included.
			onActiveUpdate();
		}
		
		// Updated whether or not the enemy is active; zero values are skipped so the reversal
		// above keeps the last real direction.
		if(body!=null && body.getLinearVelocity().x!=0) lastVelocityX=body.getLinearVelocity().x;
		onAfterUpdate();
		
		// Stored after the hooks, so the next fall check compares against this frame's final Y.
		lastY=getY();
	}
	
	/**
	 * Does not set the defeated flag itself; the shown callers run takeHit first. The sprite holds
	 * its last tile for 2 s, fades over 1 s, and then its body, drawing and updates are switched
	 * off.
	 */
	public final void defeatAndFade() {
		body.setLinearVelocity(0, 0);
		
		stopAnimation();
		setCurrentTileIndex(getTileCount()-1); //last tile
		
		// collision bits for a defeated enemy
		Filter data = body.getFixtureList().get(0).getFilterData();
		data.maskBits=139;
		data.categoryBits=512;
		for(int i=0; i<body.getFixtureList().size; i++){
			body.getFixtureList().get(i).setFilterData(data);
		}
		
		registerUpdateHandler(new TimerHandler(2, new ITimerCallback(){
			public final void onTimePassed(TimerHandler pTimerHandler) {
				registerEntityModifier(new AlphaModifier(1,1,0, new IEntityModifierListener(){
					public final void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
						EnemySprite.this.body.setActive(false);
						EnemySprite.this.setVisible(false);
						EnemySprite.this.setIgnoreUpdate(true);
					}
					public final void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
				}));
			}
		}));
	}
	
	/**
	 * Used for enemies left more than 1300 px from the player. Marking them defeated blocks
	 * proximity reactivation, and ignoring updates stops all further steering.
	 */
	private void hideAndDisable() {
		defeated=true;
		
		body.setLinearVelocity(0,0);
		stopAnimation();
		setVisible(false);
		setIgnoreUpdate(true);
		body.setActive(false);
	}
	
	/**
	 * Not hittable: the hit goes to onHit, which subclasses override. Hittable: hitPoints
	 * is forced to 0 without touching killCount, every fixture becomes a sensor, and the impulse
	 * is 10 on Y with 4 sideways against dir (dir 0 or less gives +4). Clearing update handlers
	 * also cancels a pending defeatAndFade timer.
	 */
	public void knockBack(int dir) {
		
		if(hittable){
			if(!isCulled(camera) && GameContext.getInstance().killedByBulletSound!=null) GameContext.getInstance().killedByBulletSound.play();
			
			// Consumed by the next update's defeated branch, which turns the body to
			// initialRotation.
			resetPending=true;
			hitPoints=0;
			defeated=true;
	
			// Before this the body may be inactive, static or kinematic; making it active and
			// dynamic lets the impulse below move it.
			body.setActive(true);
			body.setType(BodyType.DynamicBody);
			body.setLinearVelocity(0, 0);
			
			clearEntityModifiers();
			clearUpdateHandlers();
	
			stopAnimation();
			if(startsAtEnd) setCurrentTileIndex(getTileCount()-1);
			else setCurrentTileIndex(0);
			
			for(int i=0; i<body.getFixtureList().size; i++){
				body.getFixtureList().get(i).setSensor(true);
			}
			if(dir<=0) body.applyLinearImpulse(new Vector2(4,10), body.getWorldCenter(), true);
			else if(dir>0) body.applyLinearImpulse(new Vector2(-4,10), body.getWorldCenter(), true);
			
			// Adds 100 points each time this branch runs.
			GameContext.getInstance().gameScene.addScore(100);
			
		}else{
			onHit();
		}
	}
	
	public void onReset(){	}

	public final boolean isDefeated() {
		return (defeated);
	}

	public final boolean isFrozen() {	
		return (frozen);
	}
	
	public final void setFrozen(boolean freeze) {
		this.frozen = freeze;
	}

	/**
	 * Each call lowers hitPoints by one. The kill is counted only on the call that brings it to 0,
	 * so an enemy with 2 points counts on the second call, and calls at 0 do nothing.
	 */
	public final void takeHit(int dmg) {
		if(hitPoints>0){
			hitPoints--;
			if(hitPoints<=0){
				level.killCount++;
				
				defeated=true;
			}
		}
	}
	
	/**
	 * Called on each activation, after the body has been given its type and made active.
	 */
	public abstract void onActivated();
	
	/**
	 * Called every frame while activated, after the velocity steering.
	 */
	public abstract void onActiveUpdate();
	
	public abstract void createBody(PhysicsWorld physicsWorld, FixtureDef fixdef);
	
	public void onAfterUpdate(){}
	
	/**
	 * The sound requires hittable, so on the knockBack route, which reaches here only when
	 * hittable is false, it never plays.
	 */
	public void onHit(){
		if(phase==0 && soundEnabled && hittable && GameContext.getInstance().hitBlockSound!=null) GameContext.getInstance().hitBlockSound.play();
	}
	
}
