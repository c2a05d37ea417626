// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a tiled sprite that steps through tiles by elapsed time.
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
	private long[] durations;
	private int firstTile, frame, loopsLeft, initialLoops;
	private boolean running, startedFired;
	private double progressMs;
	private IAnimationListener listener;

	public AnimatedSprite(float x, float y, ITiledTextureRegion tiledTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, tiledTextureRegion, vertexBufferObjectManager);
	}

	/** Loops over all tiles, each shown for the same time. */
	public void animate(long frameDurationEach) {
		long[] frameDurations = new long[getTileCount()];
		Arrays.fill(frameDurations, frameDurationEach);
		animate(frameDurations);
	}

	public void animate(long[] frameDurations) { animate(frameDurations, true); }
	public void animate(long[] frameDurations, boolean loop) { animate(frameDurations, loop, null); }
	public void animate(long[] frameDurations, IAnimationListener listener) { animate(frameDurations, true, listener); }

	/** Frame i shows tile i (modulo the tile count); frames of duration 0 are skipped. */
	public void animate(long[] frameDurations, boolean loop, IAnimationListener listener) {
		start(frameDurations, 0, loop, listener);
	}

	/** Frames show tiles firstTile..lastTile. */
	public void animate(long[] frameDurations, int firstTile, int lastTile, boolean loop) {
		// lastTile is ignored in this stub: frame i shows tile firstTile + i, wrapping at the tile
		// count. In AndEngine the frames are the tiles firstTile to lastTile.
		start(frameDurations, firstTile, loop, null);
	}

	private void start(long[] frameDurations, int firstTile, boolean loop, IAnimationListener listener) {
		this.durations = frameDurations.clone();
		this.firstTile = firstTile;
		this.listener = listener;
		this.initialLoops = this.loopsLeft = loop ? IAnimationListener.LOOP_CONTINUOUS : 0;
		this.frame = -1;
		this.progressMs = 0;
		this.startedFired = false;
		this.running = true;
	}

	public void stopAnimation() { running = false; }

	public void stopAnimation(int tileIndex) {
		running = false;
		setCurrentTileIndex(tileIndex);
	}

	public boolean isAnimationRunning() { return running; }

	@Override
	protected void onManagedUpdate(float secondsElapsed) {
		super.onManagedUpdate(secondsElapsed);
		if (running) advance(secondsElapsed * 1000.0);
	}

	private void advance(double elapsedMs) {
		if (!startedFired) {
			startedFired = true;
			if (listener != null) listener.onAnimationStarted(this, initialLoops);
			if (!running) return;
		}
		long total = 0;
		for (long d : durations) total += d;
		progressMs += elapsedMs;
		while (progressMs >= total) {
			if (loopsLeft == 0 || total <= 0) { // the last loop has ended
				running = false;
				showFrame(lastShownFrame());
				if (listener != null) listener.onAnimationFinished(this);
				return;
			}
			progressMs -= total;
			if (loopsLeft > 0) loopsLeft--;
			if (listener != null) listener.onAnimationLoopFinished(this, loopsLeft, initialLoops);
			if (!running) return;
		}
		int f = 0;
		for (double t = durations[0]; t <= progressMs; t += durations[++f]) { }
		showFrame(f);
	}

	private int lastShownFrame() {
		int f = Math.max(0, durations.length - 1);
		while (f > 0 && durations[f] == 0) f--;
		return f;
	}

	private void showFrame(int f) {
		int count = getTileCount();
		setCurrentTileIndex(count > 0 ? (firstTile + f) % count : firstTile + f);
		if (f != frame) {
			int old = frame;
			frame = f;
			if (listener != null && old >= 0) listener.onAnimationFrameChanged(this, old, f);
		}
	}

	public interface IAnimationListener {
		int LOOP_CONTINUOUS = -1;

		void onAnimationStarted(AnimatedSprite animatedSprite, int initialLoopCount);
		void onAnimationFrameChanged(AnimatedSprite animatedSprite, int oldFrameIndex, int newFrameIndex);
		void onAnimationLoopFinished(AnimatedSprite animatedSprite, int remainingLoopCount, int initialLoopCount);
		void onAnimationFinished(AnimatedSprite animatedSprite);
	}
}
