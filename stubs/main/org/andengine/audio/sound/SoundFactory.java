// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: makes a Sound from an asset file that must exist.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public final class SoundFactory {
	private static String assetBasePath = "";

	private SoundFactory() { }

	/**
	 * AndEngine rejects a path not ending in '/', but it is unchecked here.
	 */
	public static void setAssetBasePath(String assetBasePath) { SoundFactory.assetBasePath = assetBasePath; }

	/** Throws IOException (FileNotFoundException) when the asset does not exist. */
	public static Sound createSoundFromAsset(SoundManager manager, Context context, String assetPath) throws IOException {
		context.getAssets().open(assetBasePath + assetPath).close();
		return new Sound(manager, assetBasePath + assetPath);
	}
}
