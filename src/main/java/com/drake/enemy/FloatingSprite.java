/*
 * Animates a decorative sprite with no physics body that starts 150 px above its given Y. Once the
 * scene has started and the sprite is within 1200 px right of the camera centre, it begins an
 * endless loop after a random delay. Each cycle moves it to Y 600 in 1.3 s, back in 1.3 s, then
 * waits 1 s, so one cycle takes 3.6 s. Subclasses add per-frame motion in updateMotion, which runs
 * every frame whether the loop has been triggered or not.
 */
package com.drake.enemy;

import android.util.Log;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

import com.drake.manager.GameContext;

public abstract class FloatingSprite extends AnimatedSprite {
	
	private boolean triggered;
	private BoundCamera camera;
	
	public FloatingSprite(final float pX, final float pY,
			final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager vertexBufferObjectManager, BoundCamera camera) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager);
		
		setCullingEnabled(true);
		setScale(1.1f);
		this.camera=camera;
		setY(pY-150);
		triggered=false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		if(GameContext.getInstance().gameScene.started && !triggered && getX()-camera.getCenterX()<1200){
			animate(100);
			// Set once, so the animation, the delay timer and the loop are created only one time.
			triggered=true;
			float f = GameContext.getInstance().random.nextFloat();
			
			Log.e("f","f "+f+"   "+(1+2*f));
			
			registerUpdateHandler(new TimerHandler(f, new ITimerCallback() {
				public final void onTimePassed(final TimerHandler pTimerHandler) {
					// getY() is read when the timer fires, before any move, so the return leg ends
					// at the start height.
					registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
						new MoveYModifier(1.3f, getY(), 600, new IEntityModifierListener(){
							public final void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
								// The sprite stays upside down from the end of the outward move
								// through the return and the pause, and turns upright again when
								// the next cycle starts.
								setRotation(180);
							}
							public final void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								setRotation(0);
							}
						}),
						new MoveYModifier(1.3f, 600, getY()),
						new DelayModifier(1)
					)));
				}
			}));
		}
	
		updateMotion();
	}
	
	public abstract void updateMotion();
	
}
