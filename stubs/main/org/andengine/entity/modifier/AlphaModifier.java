// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: fades alpha from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class AlphaModifier extends DurationEntityModifier {
	private final float fromAlpha, toAlpha;

	public AlphaModifier(float duration, float fromAlpha, float toAlpha) { this(duration, fromAlpha, toAlpha, null, null); }
	public AlphaModifier(float duration, float fromAlpha, float toAlpha, IEntityModifierListener listener) { this(duration, fromAlpha, toAlpha, listener, null); }
	public AlphaModifier(float duration, float fromAlpha, float toAlpha, IEaseFunction easeFunction) { this(duration, fromAlpha, toAlpha, null, easeFunction); }

	public AlphaModifier(float duration, float fromAlpha, float toAlpha, IEntityModifierListener listener, IEaseFunction easeFunction) {
		super(duration, listener, easeFunction);
		this.fromAlpha = fromAlpha;
		this.toAlpha = toAlpha;
	}

	@Override
	protected void onSetValues(IEntity item, float percentage, float seconds) {
		item.setAlpha(fromAlpha + (toAlpha - fromAlpha) * percentage);
	}
}
