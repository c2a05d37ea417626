// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: music master volume.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioManager;

public class MusicManager extends BaseAudioManager {
}
