// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a modifier that runs for a number of seconds; subclasses set
// their values from the eased progress (0..1).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class DurationEntityModifier extends EntityModifier {
	/** Float steps of 1/60 s do not add up exactly; this much short of the end counts as the end. */
	private static final float EPSILON = 1e-4f;

	private final float duration;
	private final IEaseFunction easeFunction;
	private float secondsElapsed;

	protected DurationEntityModifier(float duration, IEntityModifierListener listener, IEaseFunction easeFunction) {
		super(listener);
		this.duration = duration;
		this.easeFunction = easeFunction == null ? EaseLinear.getInstance() : easeFunction;
	}

	@Override public float getDuration() { return duration; }
	@Override public float getSecondsElapsed() { return secondsElapsed; }

	@Override
	public void reset() {
		super.reset();
		secondsElapsed = 0;
	}

	@Override
	public float onUpdate(float seconds, IEntity item) {
		if (mFinished) return 0;
		if (!mStarted) {
			onManagedInitialize(item);
			fireStarted(item);
		}
		float remaining = duration - secondsElapsed, used = seconds;
		// Ending within EPSILON of the duration is only in this stub; AndEngine's duration
		// modifiers finish once the elapsed time reaches the full duration.
		if (seconds >= remaining - EPSILON) {
			used = Math.max(remaining, 0);
			secondsElapsed = duration; // exact, so the end values are reached
		} else {
			secondsElapsed += seconds;
		}
		onSetValues(item, easeFunction.getPercentage(secondsElapsed, duration), used);
		if (secondsElapsed >= duration) fireFinished(item);
		return used;
	}

	/** Called once, before the first values are set. */
	protected void onManagedInitialize(IEntity item) { }

	/** percentage: eased progress 0..1; seconds: time used in this step. */
	protected abstract void onSetValues(IEntity item, float percentage, float seconds);
}
