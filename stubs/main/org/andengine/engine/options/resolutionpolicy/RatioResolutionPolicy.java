// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: keeps a width:height ratio (ignored).
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(float width, float height) { }
}
