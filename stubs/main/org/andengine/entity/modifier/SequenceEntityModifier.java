// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: runs its modifiers one after another; time left over when one
// finishes goes to the next.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] modifiers;
	private int current;
	private float secondsElapsed;

	public SequenceEntityModifier(IEntityModifier... modifiers) { this(null, modifiers); }

	/**
	 * An empty list is accepted and finishes on the first update; AndEngine's SequenceModifier
	 * throws IllegalArgumentException for it.
	 */
	public SequenceEntityModifier(IEntityModifierListener listener, IEntityModifier... modifiers) {
		super(listener);
		this.modifiers = modifiers;
	}

	@Override
	public float getDuration() {
		float d = 0;
		for (IEntityModifier m : modifiers) d += m.getDuration();
		return d;
	}

	@Override public float getSecondsElapsed() { return secondsElapsed; }

	@Override
	public void reset() {
		super.reset();
		current = 0;
		secondsElapsed = 0;
		for (IEntityModifier m : modifiers) m.reset();
	}

	@Override
	public float onUpdate(float seconds, IEntity item) {
		if (mFinished) return 0;
		if (!mStarted) fireStarted(item);
		float left = seconds;
		while (current < modifiers.length) {
			left -= modifiers[current].onUpdate(left, item);
			if (!modifiers[current].isFinished()) break;
			current++;
		}
		secondsElapsed += seconds - left;
		if (current >= modifiers.length && !mFinished) fireFinished(item);
		return seconds - left;
	}
}
