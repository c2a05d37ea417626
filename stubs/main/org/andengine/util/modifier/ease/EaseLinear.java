// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: linear progress (the default).
package org.andengine.util.modifier.ease;

public class EaseLinear implements IEaseFunction {
	private static final EaseLinear INSTANCE = new EaseLinear();

	public static EaseLinear getInstance() { return INSTANCE; }

	@Override
	public float getPercentage(float secondsElapsed, float duration) { return duration <= 0 ? 1 : secondsElapsed / duration; }
}
