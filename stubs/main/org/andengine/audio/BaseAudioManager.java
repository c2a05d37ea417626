// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: keeps a master volume.
package org.andengine.audio;

public abstract class BaseAudioManager {
	private float masterVolume = 1;

	public float getMasterVolume() { return masterVolume; }
	public void setMasterVolume(float masterVolume) { this.masterVolume = masterVolume; }
}
