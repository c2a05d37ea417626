// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: makes a Music from an asset file that must exist.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public final class MusicFactory {
	private static String assetBasePath = "";

	private MusicFactory() { }

	/**
	 * AndEngine rejects a path not ending in '/', but it is unchecked here.
	 */
	public static void setAssetBasePath(String assetBasePath) { MusicFactory.assetBasePath = assetBasePath; }

	/** Throws IOException (FileNotFoundException) when the asset does not exist. */
	public static Music createMusicFromAsset(MusicManager manager, Context context, String assetPath) throws IOException {
		context.getAssets().open(assetBasePath + assetPath).close();
		return new Music(manager, assetBasePath + assetPath);
	}
}
