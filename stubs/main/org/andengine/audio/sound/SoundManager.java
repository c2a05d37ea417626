// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: sound master volume.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioManager;

public class SoundManager extends BaseAudioManager {
}
