// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a font; only its size is used (to estimate text extents).
package org.andengine.opengl.font;

public interface IFont {
	float getLineHeight();
	void load();
}
