// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a font of a given size and colour; renders nothing.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public class Font implements IFont {
	private final float size;

	public Font(FontManager fontManager, ITexture texture, float size, boolean antiAlias, int color) {
		this.size = size;
	}

	/**
	 * Returns the requested size; AndEngine measures the typeface.
	 */
	@Override public float getLineHeight() { return size; }
	@Override public void load() { }
}
