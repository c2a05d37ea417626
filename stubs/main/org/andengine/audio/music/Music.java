// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a music track that plays nothing but keeps its state.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	public Music(MusicManager manager, String assetPath) { }

	/**
	 * Ignored here, while AndEngine seeks its MediaPlayer.
	 */
	public void seekTo(int milliseconds) { }
}
