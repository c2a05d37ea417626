// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: changes red, green and blue (alpha is kept). The colours are read when it is made.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.adt.color.Color;

public class ColorModifier extends DurationEntityModifier {
	private final float[] from, to;

	public ColorModifier(float duration, Color fromColor, Color toColor) {
		super(duration, null, null);
		from = new float[] { fromColor.getRed(), fromColor.getGreen(), fromColor.getBlue() };
		to = new float[] { toColor.getRed(), toColor.getGreen(), toColor.getBlue() };
	}

	@Override
	protected void onSetValues(IEntity item, float percentage, float seconds) {
		item.setColor(from[0] + (to[0] - from[0]) * percentage, from[1] + (to[1] - from[1]) * percentage, from[2] + (to[2] - from[2]) * percentage);
	}
}
