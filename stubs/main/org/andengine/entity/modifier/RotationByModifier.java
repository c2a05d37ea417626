// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: turns by a number of degrees over the duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationByModifier extends DurationEntityModifier {
	private final float degrees;

	public RotationByModifier(float duration, float degrees) {
		super(duration, null, null);
		this.degrees = degrees;
	}

	@Override
	protected void onSetValues(IEntity item, float percentage, float seconds) {
		float duration = getDuration();
		item.setRotation(item.getRotation() + (duration <= 0 ? degrees : degrees * seconds / duration));
	}
}
