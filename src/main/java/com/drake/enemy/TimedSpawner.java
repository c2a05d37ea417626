/*
 * A static block that switches its visibility on a timer and breaks after enough hits. Its
 * rectangular body is labelled "ground" and activated on activation, and two timers call the
 * subclass's toggleVisibility. onHit plays a sound only in a nonzero phase, always takes one hit,
 * and fades the block out when hit points reach zero.
 */
package com.drake.enemy;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.drake.engine.PhysicsBodySprite;
import com.drake.game.LevelScene;
import com.drake.manager.GameContext;

abstract public class TimedSpawner extends EnemySprite {
	private int spawnInterval;
	public TimedSpawner(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int hitPoints, PhysicsWorld pw, BodyType type, FixtureDef fixture, BoundCamera cam, PhysicsBodySprite player, LevelScene level) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, hitPoints, pw, type, fixture, cam);
		this.invulnerable = false;
		this.spawnInterval = 800;
		// The sprite is shifted 4 pixels along Y before createBody could read its position.
		setY(getY()-4);
	}
	
	@Override
	public final void createBody(PhysicsWorld physicsWorld, FixtureDef fixture) {
		// For a 64x64 sprite, hwidth and hheight are 1, so the box spans x from -1 to 1 and y from
		// -0.9504 (that is -0.88*1.08) to 0.8.
		float hwidth = 0.5f*getWidth()/32f;
		float hheight = 0.5f*getHeight()/32f;
		float p1x = hheight*4.0f/5f;
		float p1y = -hheight*4.4f/5f;
		
		float p2x = -hwidth;
		float p2y = hwidth;
		
		body = PhysicsFactory.createPolygonBody(physicsWorld, this, new Vector2[]{
				new Vector2(p2y,p1y*5.4f/5.0f),
				new Vector2(p2y,p1x),
				new Vector2(p2x, p1x),
				new Vector2(p2x,p1y*5.4f/5.0f)
		}, BodyType.StaticBody, fixture);
	}

	@Override
	public final void onActivated() {
		body.setUserData("ground");
		body.setActive(true);		
		// The one-shot toggle at 1 s and the repeating one every 4 s together give toggles at 1,
		// 4, 8, 12 s and so on.
		registerUpdateHandler(new TimerHandler(1f, false, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				toggleVisibility();
			}
		}));
		
		registerUpdateHandler(new TimerHandler(4f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				toggleVisibility();				
			}
		}));
	}
	
	@Override
	public final void onHit() {
		super.onHit();
		if(phase != 0 && GameContext.getInstance().iceBlockSound != null)
			GameContext.getInstance().iceBlockSound.play();
		takeHit(1);
		Log.e("aa", hitPoints+"");
		// Uses <= rather than ==, so a block that is hit again below zero still triggers defeat.
		if(hitPoints <= 0)
			defeatAndFade();
	}
	/**
	 * Called by both timers; subclasses decide what a toggle shows or hides.
	 */
	public abstract void toggleVisibility();
}
