// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a texture (nothing is uploaded).
package org.andengine.opengl.texture;

public interface ITexture {
	void load();
}
