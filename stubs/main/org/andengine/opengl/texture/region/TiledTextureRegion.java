// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: an image split into columns x rows equal tiles.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int tileCount;

	/** width and height are the whole image's; each tile is width/columns x height/rows. */
	public TiledTextureRegion(ITexture texture, float x, float y, float width, float height, int tileColumns,
			int tileRows, String textureName) {
		super(texture, x, y, width / tileColumns, height / tileRows, textureName);
		tileCount = tileColumns * tileRows;
	}

	@Override public int getTileCount() { return tileCount; }
}
