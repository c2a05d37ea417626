// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: screen orientation.
package org.andengine.engine.options;

public enum ScreenOrientation { LANDSCAPE_FIXED }
