// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: texture filtering options (ignored).
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions(), BILINEAR = new TextureOptions(),
			BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() { }
}
