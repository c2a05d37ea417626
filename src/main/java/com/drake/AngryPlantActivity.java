/*
 * Runs the game's Android lifecycle on AndEngine, which calls the overrides in order: options,
 * then engine creation, then scene creation, then population. Engine creation fills the shared
 * GameContext with the engine, camera, buffer manager and this activity. Scene creation goes
 * through SceneManager, which therefore finds that context ready. After population, a two-second
 * timer hands off to SceneManager.loadResources. The back key goes to the current scene, and game
 * over, pause and exit switch the ad controller's visibility.
 */
package com.drake;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.drake.manager.GameContext;
import com.drake.manager.SceneManager;
import com.drake.scene.BaseScene;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

import ads.AdController;
import ads.OfferwallPlacement;

import com.google.android.gms.common.api.b;

/**
 * Launcher activity: builds the engine on a 1200x704 camera, hands the engine objects to
 * GameContext before SceneManager is first used, shows the splash and then loads the game.
 */
public class AngryPlantActivity extends BaseGameActivity {
	public static final int CAMERA_WIDTH = 1200;
	public static final int CAMERA_HEIGHT = 704;

	/**
	 * Both ad objects are built with the activity, before onCreate, so they exist whenever
	 * GameContext.activity is read.
	 */
	public AdController adController = new AdController();
	public OfferwallPlacement offerwallPlacement = new OfferwallPlacement();
	private ProgressBar loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first, so the spinner is laid over the content the base activity
		// sets up rather than replaced by it.
		super.onCreate(savedInstanceState);
		loadingView = new ProgressBar(this);
		addContentView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		BoundCamera camera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The first argument asks for full screen; the ratio policy keeps the 1200:704 aspect on
		// any screen size.
		EngineOptions options = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
		// Both flags must be on before the engine is built, or music and sound objects cannot be
		// created.
		options.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		return options;
	}

	@Override
	public Engine onCreateEngine(EngineOptions options) {
		Engine engine = super.onCreateEngine(options);
		GameContext context = GameContext.getInstance();
		context.engine = engine;
		context.activity = this;
		// The cast holds because these options carry the BoundCamera made in
		// onCreateEngineOptions.
		context.camera = (BoundCamera) options.getCamera();
		context.vertexBufferObjectManager = engine.getVertexBufferObjectManager();
		context.playGamesClient = new b(this);
		return engine;
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback callback) {
		SceneManager.getInstance().createScene(callback);
	}

	/** The rest of the game loads once the splash logo has grown in (0.2 s + 1.8 s). */
	@Override
	public void onPopulateScene(Scene scene, OnPopulateSceneCallback callback) {
		getEngine().registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler timerHandler) {
				// Unregistering inside the callback drops the one-shot timer from the engine's
				// handler list.
				getEngine().unregisterUpdateHandler(timerHandler);
				SceneManager.getInstance().loadResources();
			}
		}));
		// Reported at once, so the scene shows while the timer counts down.
		callback.onPopulateSceneFinished();
	}

	/** Back goes to the scene on screen; a scene that does not take the key pauses. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		final BaseScene scene = SceneManager.getInstance().getCurrentScene();
		// Only back with a scene on screen is handled here; other keys, or back before any scene
		// exists, go to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && scene != null) {
			if (!scene.handleKeyEvent(keyCode, event)) {
				scene.pause();
			}
			// Back is consumed even when the scene pauses instead, so it never closes the activity
			// in this branch.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** The spinner over the game while scenes load; callers may be off the UI thread. */
	public void setLoadingVisible(final boolean visible) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		});
	}

	public boolean isMusicEnabled() {
		return GameContext.getInstance().musicEnabled;
	}

	public void showAd() {
		adController.showInterstitial();
	}

	public void onGameOver() {
		adController.setVisible(true);
	}

	public void onPauseScreenShown() {
		adController.setVisible(true);
	}

	public void prepareExit() {
		adController.setVisible(false);
	}
}
