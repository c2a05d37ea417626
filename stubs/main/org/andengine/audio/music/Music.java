// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a music track that plays nothing but keeps its state and position.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	private final String assetPath;
	private int position;

	public Music(MusicManager manager, String assetPath) {
		this.assetPath = assetPath;
	}

	/** The asset file it was made from (stand-in addition). */
	public String getAssetPath() { return assetPath; }
	public void seekTo(int milliseconds) { position = milliseconds; }
	public int getPosition() { return position; }
}
