// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: makes fonts from a font file that must exist in the assets.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

public final class FontFactory {
	private static String assetBasePath = "";

	private FontFactory() { }

	/**
	 * Accepts any prefix, unlike AndEngine, which throws unless it is empty or ends with '/'.
	 */
	public static void setAssetBasePath(String assetBasePath) { FontFactory.assetBasePath = assetBasePath; }

	public static Font createFromAsset(FontManager fontManager, ITexture texture, AssetManager assetManager,
			String assetPath, float size, boolean antiAlias, int color) {
		checkAsset(assetManager, assetPath);
		return new Font(fontManager, texture, size, antiAlias, color);
	}

	public static StrokeFont createStrokeFromAsset(FontManager fontManager, ITexture texture, AssetManager assetManager,
			String assetPath, float size, boolean antiAlias, int color, float strokeWidth, int strokeColor) {
		checkAsset(assetManager, assetPath);
		return new StrokeFont(fontManager, texture, size, antiAlias, color, strokeWidth, strokeColor);
	}

	/**
	 * Only proves the file opens and reads one byte; no typeface is built.
	 */
	private static void checkAsset(AssetManager assetManager, String assetPath) {
		try (InputStream in = assetManager.open(assetBasePath + assetPath)) {
			in.read();
		} catch (IOException e) {
			throw new IllegalArgumentException("Missing font asset: " + assetBasePath + assetPath, e);
		}
	}
}
