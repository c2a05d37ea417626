// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: makes regions sized from the PNG header of an asset.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {
	private static String assetBasePath = "";

	private BitmapTextureAtlasTextureRegionFactory() { }

	public static void setAssetBasePath(String assetBasePath) {
		BitmapTextureAtlasTextureRegionFactory.assetBasePath = assetBasePath;
	}

	/**
	 * x and y are dropped and the atlas stays empty, unlike AndEngine, which draws the bitmap at
	 * that spot.
	 */
	public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String assetPath, int x, int y) {
		int[] size = readPngSize(context, assetPath);
		return new TextureRegion(atlas, x, y, size[0], size[1], assetPath);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, Context context, String assetPath,
			int x, int y, int tileColumns, int tileRows) {
		int[] size = readPngSize(context, assetPath);
		return new TiledTextureRegion(atlas, x, y, size[0], size[1], tileColumns, tileRows, assetPath);
	}

	/** Width and height from the IHDR chunk (bytes 16..23); a missing or non-PNG asset throws. */
	private static int[] readPngSize(Context context, String assetPath) {
		String path = assetBasePath + assetPath;
		byte[] header;
		try (InputStream in = context.getAssets().open(path)) {
			header = in.readNBytes(24);
		} catch (IOException e) {
			throw new IllegalArgumentException("Missing texture asset: " + path, e);
		}
		// Anything but PNG is refused, unlike AndEngine, which decodes any image Android's
		// BitmapFactory reads.
		if (header.length < 24 || (header[0] & 0xff) != 0x89 || header[1] != 'P' || header[2] != 'N' || header[3] != 'G') {
			throw new IllegalArgumentException("Not a PNG texture asset: " + path);
		}
		return new int[] { readInt(header, 16), readInt(header, 20) };
	}

	private static int readInt(byte[] bytes, int at) {
		return (bytes[at] & 0xff) << 24 | (bytes[at + 1] & 0xff) << 16 | (bytes[at + 2] & 0xff) << 8 | (bytes[at + 3] & 0xff);
	}
}
