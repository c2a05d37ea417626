// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: angle conversions.
package org.andengine.util.math;

public final class MathUtils {
	private MathUtils() { }

	public static float degToRad(float degrees) { return (float) Math.toRadians(degrees); }
	public static float radToDeg(float radians) { return (float) Math.toDegrees(radians); }
}
