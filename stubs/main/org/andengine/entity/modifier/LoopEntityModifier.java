// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: repeats a modifier endlessly or a number of times; its own
// listener hears the start and the end of all loops.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
	public static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier modifier;
	private final int loopCount;
	private int loopsDone;
	private float secondsElapsed;

	public LoopEntityModifier(IEntityModifier modifier) { this(modifier, LOOP_CONTINUOUS, null); }
	public LoopEntityModifier(IEntityModifier modifier, int loopCount) { this(modifier, loopCount, null); }

	public LoopEntityModifier(IEntityModifier modifier, int loopCount, IEntityModifierListener listener) {
		super(listener);
		this.modifier = modifier;
		this.loopCount = loopCount;
	}

	@Override
	public float getDuration() { return loopCount == LOOP_CONTINUOUS ? Float.POSITIVE_INFINITY : modifier.getDuration() * loopCount; }

	@Override public float getSecondsElapsed() { return secondsElapsed; }

	@Override
	public void reset() {
		super.reset();
		loopsDone = 0;
		secondsElapsed = 0;
		modifier.reset();
	}

	@Override
	public float onUpdate(float seconds, IEntity item) {
		if (mFinished) return 0;
		if (!mStarted) fireStarted(item);
		float left = seconds;
		while (!mFinished) {
			float used = modifier.onUpdate(left, item);
			left -= used;
			if (!modifier.isFinished()) break;
			loopsDone++;
			if (loopCount != LOOP_CONTINUOUS && loopsDone >= loopCount) {
				fireFinished(item);
			} else {
				modifier.reset();
				if (used <= 0 || left <= 0) break; // a zero-length loop runs once per update
			}
		}
		secondsElapsed += seconds - left;
		return seconds - left;
	}
}
