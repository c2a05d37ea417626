// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: an Activity that runs an Engine. onCreate makes the engine,
// sets a plain content view whose touches go to the engine, runs onCreateResources -> onCreateScene (its
// scene becomes the engine's scene) -> onPopulateScene -> onGameCreated, each when the previous callback
// is called, and starts the engine.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;
	private View renderSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEngine = onCreateEngine(onCreateEngineOptions());
		// A plain View stands in here for the OpenGL render surface that AndEngine's activity
		// draws through.
		renderSurfaceView = new View(this);
		renderSurfaceView.setOnTouchListener(mEngine);
		setContentView(renderSurfaceView);
		try {
			// The create chain runs at once inside onCreate here, while AndEngine starts it only
			// after the GL surface is created.
			onCreateResources(this::createScene);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		mEngine.start();
	}

	private void createScene() {
		try {
			onCreateScene(scene -> {
				mEngine.setScene(scene);
				populateScene(scene);
			});
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void populateScene(Scene scene) {
		try {
			onPopulateScene(scene, this::onGameCreated);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override public Engine onCreateEngine(EngineOptions engineOptions) { return new Engine(engineOptions); }
	/**
	 * This stub finishes at once by default, whereas AndEngine's BaseGameActivity leaves
	 * onCreateResources to the subclass.
	 */
	@Override public void onCreateResources(OnCreateResourcesCallback callback) throws IOException { callback.onCreateResourcesFinished(); }
	@Override public void onReloadResources() throws Exception { }
	@Override public void onDestroyResources() throws Exception { }
	@Override public void onGameCreated() { }
	@Override public void onResumeGame() { }
	@Override public void onPauseGame() { }
	@Override public void onGameDestroyed() { }

	@Override
	protected void onResume() {
		super.onResume();
		onResumeGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		onPauseGame();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mEngine.stop();
		onGameDestroyed();
	}

	public Engine getEngine() { return mEngine; }
	/** The content view; MotionEvents dispatched to it reach the engine. */
	public View getRenderSurfaceView() { return renderSurfaceView; }
	public TextureManager getTextureManager() { return mEngine.getTextureManager(); }
	public FontManager getFontManager() { return mEngine.getFontManager(); }
	public SoundManager getSoundManager() { return mEngine.getSoundManager(); }
	public MusicManager getMusicManager() { return mEngine.getMusicManager(); }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }
	public void runOnUpdateThread(Runnable runnable) { mEngine.runOnUpdateThread(runnable); }
}
