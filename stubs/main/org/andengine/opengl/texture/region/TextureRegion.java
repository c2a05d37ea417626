// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a rectangle of a texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
	private final ITexture texture;
	private final float width, height;
	private final String textureName;

	public TextureRegion(ITexture texture, float x, float y, float width, float height) {
		this(texture, x, y, width, height, null);
	}

	/**
	 * x and y are dropped, unlike AndEngine, which keeps them as the region's texture offset.
	 */
	public TextureRegion(ITexture texture, float x, float y, float width, float height, String textureName) {
		this.texture = texture;
		this.width = width;
		this.height = height;
		this.textureName = textureName;
	}

	@Override public float getWidth() { return width; }
	@Override public float getHeight() { return height; }
	@Override public ITexture getTexture() { return texture; }
	@Override public String getTextureName() { return textureName; }
}
