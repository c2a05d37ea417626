// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: runs the game. Once started it ticks on the Android main
// looper at a fixed step of 1/60 s (tick n at start + n*1000/60 ms), so game time is the looper's clock.
// Each tick: runOnUpdateThread runnables, engine update handlers, the scene, the camera (chase), the HUD.
// Touches on the view become TouchEvents in camera coordinates, delivered to the HUD, then the scene.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {
	private static final float STEP_SECONDS = 1 / 60f;

	private final Camera camera;
	private final SoundManager soundManager = new SoundManager();
	private final MusicManager musicManager = new MusicManager();
	private final TextureManager textureManager = new TextureManager();
	private final FontManager fontManager = new FontManager();
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
	private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<>();
	private final ArrayList<Runnable> updateThreadRunnables = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = this::tick;
	private Scene scene;
	private boolean running;
	private long startUptime, tickCount;

	public Engine(EngineOptions engineOptions) {
		this.camera = engineOptions.getCamera();
	}

	public Camera getCamera() { return camera; }
	public Scene getScene() { return scene; }
	public void setScene(Scene scene) { this.scene = scene; }
	public SoundManager getSoundManager() { return soundManager; }
	public MusicManager getMusicManager() { return musicManager; }
	public TextureManager getTextureManager() { return textureManager; }
	public FontManager getFontManager() { return fontManager; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return vertexBufferObjectManager; }
	public void registerUpdateHandler(IUpdateHandler updateHandler) { updateHandlers.add(updateHandler); }
	public void unregisterUpdateHandler(IUpdateHandler updateHandler) { updateHandlers.remove(updateHandler); }
	/** Runs the runnable at the start of the next tick. */
	public void runOnUpdateThread(Runnable runnable) { updateThreadRunnables.add(runnable); }

	public void start() {
		if (running) return;
		running = true;
		startUptime = SystemClock.uptimeMillis();
		tickCount = 0;
		scheduleNextTick();
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}

	private void scheduleNextTick() {
		tickCount++;
		handler.postAtTime(tick, startUptime + Math.round(tickCount * 1000.0 / 60));
	}

	private void tick() {
		if (!running) return;
		scheduleNextTick(); // first, so an exception in the game does not stop the clock
		// AndEngine's update thread passes the measured elapsed time, but here every tick passes
		// exactly STEP_SECONDS, however late the looper runs it.
		onUpdate(STEP_SECONDS);
	}

	/** One engine step of the given length. */
	public void onUpdate(float secondsElapsed) {
		Runnable[] runnables = updateThreadRunnables.toArray(new Runnable[0]);
		updateThreadRunnables.clear();
		for (Runnable r : runnables) r.run();
		for (IUpdateHandler h : updateHandlers.toArray(new IUpdateHandler[0])) {
			if (updateHandlers.contains(h)) h.onUpdate(secondsElapsed);
		}
		if (scene != null) scene.onUpdate(secondsElapsed);
		camera.onUpdate(secondsElapsed);
		if (camera.hasHUD()) camera.getHUD().onUpdate(secondsElapsed);
	}

	/** View pixels to camera coordinates (y up): x = xMin + px/viewWidth*w, y = yMin + (1 - py/viewHeight)*h. */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		float viewWidth = view.getWidth() > 0 ? view.getWidth() : camera.getWidth();
		float viewHeight = view.getHeight() > 0 ? view.getHeight() : camera.getHeight();
		float x = camera.getXMin() + event.getX() / viewWidth * camera.getWidth();
		float y = camera.getYMin() + (1 - event.getY() / viewHeight) * camera.getHeight();
		onTouchEvent(TouchEvent.obtain(x, y, event.getActionMasked(), event.getPointerId(event.getActionIndex()), event));
		return true;
	}

	/** A touch in scene coordinates: the HUD first, then the scene. */
	public boolean onTouchEvent(TouchEvent sceneTouchEvent) {
		if (camera.hasHUD() && camera.getHUD().onSceneTouchEvent(sceneTouchEvent)) return true;
		return scene != null && scene.onSceneTouchEvent(sceneTouchEvent);
	}
}
