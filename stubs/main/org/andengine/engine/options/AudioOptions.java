// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: whether sound and music are wanted (kept only).
package org.andengine.engine.options;

public class AudioOptions {
	private boolean needsSound, needsMusic;

	public AudioOptions setNeedsSound(boolean needsSound) { this.needsSound = needsSound; return this; }
	public AudioOptions setNeedsMusic(boolean needsMusic) { this.needsMusic = needsMusic; return this; }
}
