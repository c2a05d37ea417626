// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: scales uniformly, or x and y separately.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends DurationEntityModifier {
	private final float fromX, toX, fromY, toY;

	public ScaleModifier(float duration, float from, float to) { this(duration, from, to, from, to, null, null); }
	public ScaleModifier(float duration, float from, float to, IEntityModifierListener listener) { this(duration, from, to, from, to, listener, null); }
	public ScaleModifier(float duration, float from, float to, IEaseFunction easeFunction) { this(duration, from, to, from, to, null, easeFunction); }
	public ScaleModifier(float duration, float fromX, float toX, float fromY, float toY) { this(duration, fromX, toX, fromY, toY, null, null); }

	public ScaleModifier(float duration, float fromX, float toX, float fromY, float toY, IEntityModifierListener listener,
			IEaseFunction easeFunction) {
		super(duration, listener, easeFunction);
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
	}

	@Override
	protected void onSetValues(IEntity item, float percentage, float seconds) {
		item.setScale(fromX + (toX - fromX) * percentage, fromY + (toY - fromY) * percentage);
	}
}
