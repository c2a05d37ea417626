// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a texture atlas of a given size; regions are made by BitmapTextureAtlasTextureRegionFactory.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
	/**
	 * Size and options are dropped; nothing is allocated.
	 */
	public BitmapTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions textureOptions) {
	}

	@Override public void load() { }
}
