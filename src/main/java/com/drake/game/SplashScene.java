/*
 * Shows the splash logo centered at 600,352. It starts at scale 0 and, 0.2 seconds after init,
 * grows to 1.1 over 1.8 seconds with an elastic ease-out that overshoots before settling. resume
 * then tears down the logo and the scene.
 */
package com.drake.game;

import android.view.KeyEvent;

import com.drake.manager.SceneManager;
import com.drake.scene.BaseScene;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.ease.EaseElasticOut;

/**
 * This is the scene that shows the splash logo
 *
 */
public final class SplashScene extends BaseScene {

	private Sprite logoSprite;

	@Override
	public void init() {

		logoSprite = new Sprite(600, 352, context.splashRegion, vertexBufferObjectManager)

		{
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};

		// Scale 0 hides the logo during the 0.2 second timer delay.
		logoSprite.setScale(0);
		// A TimerHandler without auto-reset fires once, so the scale modifier is registered only
		// once.
		registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {

	        @Override
	        public void onTimePassed(final TimerHandler pTimerHandler) {

	            logoSprite.registerEntityModifier(new ScaleModifier(1.8f, 0f, 1.1f, EaseElasticOut.getInstance()));

	        }

	    }));
		
		attachChild(logoSprite);

	}

	@Override
	public void pause() {

	}

	@Override
	public int getSceneId() {
	
		return SceneManager.Stage.splash;
	}

	@Override
	public void resume() {
		
		// resume disposes the logo and then this scene, so the scene cannot be shown again
		// afterwards.
		logoSprite.detachSelf();
		logoSprite.dispose();
		detachSelf();
		dispose();
	
	}

	@Override
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
	
		// Returning false leaves key events unconsumed.
		return false;
	}

}
