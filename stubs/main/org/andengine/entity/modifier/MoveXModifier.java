// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: moves x (centre) from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveXModifier extends DurationEntityModifier {
	private final float fromX, toX;

	public MoveXModifier(float duration, float fromX, float toX) { this(duration, fromX, toX, null, null); }
	public MoveXModifier(float duration, float fromX, float toX, IEntityModifierListener listener) { this(duration, fromX, toX, listener, null); }
	public MoveXModifier(float duration, float fromX, float toX, IEaseFunction easeFunction) { this(duration, fromX, toX, null, easeFunction); }

	public MoveXModifier(float duration, float fromX, float toX, IEntityModifierListener listener, IEaseFunction easeFunction) {
		super(duration, listener, easeFunction);
		this.fromX = fromX;
		this.toX = toX;
	}

	@Override
	protected void onSetValues(IEntity item, float percentage, float seconds) {
		item.setX(fromX + (toX - fromX) * percentage);
	}
}
