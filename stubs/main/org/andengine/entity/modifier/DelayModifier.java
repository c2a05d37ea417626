// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: waits for its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(float duration) { this(duration, null); }
	public DelayModifier(float duration, IEntityModifierListener listener) { super(duration, listener, null); }

	@Override
	protected void onSetValues(IEntity item, float percentage, float seconds) { }
}
