// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a sound effect that plays nothing but keeps its state.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
	public Sound(SoundManager manager, String assetPath) { }
}
