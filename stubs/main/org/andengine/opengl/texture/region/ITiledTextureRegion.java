// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a region split into equal tiles; getWidth/getHeight give one tile's size.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}
