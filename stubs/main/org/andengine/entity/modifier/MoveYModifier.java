// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: moves y (centre) from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveYModifier extends DurationEntityModifier {
	private final float fromY, toY;

	public MoveYModifier(float duration, float fromY, float toY) { this(duration, fromY, toY, null, null); }
	public MoveYModifier(float duration, float fromY, float toY, IEntityModifierListener listener) { this(duration, fromY, toY, listener, null); }
	public MoveYModifier(float duration, float fromY, float toY, IEaseFunction easeFunction) { this(duration, fromY, toY, null, easeFunction); }

	public MoveYModifier(float duration, float fromY, float toY, IEntityModifierListener listener, IEaseFunction easeFunction) {
		super(duration, listener, easeFunction);
		this.fromY = fromY;
		this.toY = toY;
	}

	@Override
	protected void onSetValues(IEntity item, float percentage, float seconds) {
		item.setY(fromY + (toY - fromY) * percentage);
	}
}
