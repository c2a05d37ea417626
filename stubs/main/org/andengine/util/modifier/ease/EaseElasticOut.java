// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: elastic ease-out (overshoots, settles at 1).
package org.andengine.util.modifier.ease;

public class EaseElasticOut implements IEaseFunction {
	private static final EaseElasticOut INSTANCE = new EaseElasticOut();

	public static EaseElasticOut getInstance() { return INSTANCE; }

	@Override
	public float getPercentage(float secondsElapsed, float duration) {
		float t = duration <= 0 ? 1 : secondsElapsed / duration;
		if (t <= 0 || t >= 1) return t <= 0 ? 0 : 1;
		double period = 0.3, shift = period / 4;
		return (float) (Math.pow(2, -10 * t) * Math.sin((t - shift) * 2 * Math.PI / period) + 1);
	}
}
