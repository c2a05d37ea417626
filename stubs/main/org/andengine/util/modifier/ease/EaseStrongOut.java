// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: quintic ease-out, 1 - (1 - t)^5.
package org.andengine.util.modifier.ease;

public class EaseStrongOut implements IEaseFunction {
	private static final EaseStrongOut INSTANCE = new EaseStrongOut();

	public static EaseStrongOut getInstance() { return INSTANCE; }

	@Override
	public float getPercentage(float secondsElapsed, float duration) {
		// A duration of zero or less counts as finished here, while AndEngine divides without this
		// check.
		float t = duration <= 0 ? 1 : secondsElapsed / duration;
		return 1 - (float) Math.pow(1 - t, 5);
	}
}
