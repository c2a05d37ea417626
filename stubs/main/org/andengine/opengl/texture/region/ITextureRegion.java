// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a rectangle of a texture; its size is the source image's size.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	float getWidth();
	float getHeight();
	ITexture getTexture();
	/** The asset file the region was made from, or null (stand-in addition). */
	String getTextureName();
}
