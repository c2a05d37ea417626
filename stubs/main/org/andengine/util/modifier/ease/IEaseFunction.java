// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: maps elapsed time to a 0..1 progress.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float secondsElapsed, float duration);
}
