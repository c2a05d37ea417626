// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: how the surface is sized (ignored).
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
