// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a font with an outline.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public class StrokeFont extends Font {
	public StrokeFont(FontManager fontManager, ITexture texture, float size, boolean antiAlias, int color,
			float strokeWidth, int strokeColor) {
		// Stroke width and colour are dropped.
		super(fontManager, texture, size, antiAlias, color);
	}
}
