// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: plays nothing; keeps playing and volume state.
package org.andengine.audio;

public abstract class BaseAudioEntity implements IAudioEntity {
	private boolean playing;
	private float volume = 1;

	@Override public void play() { playing = true; }
	@Override public void pause() { playing = false; }
	@Override public void resume() { playing = true; }
	@Override public void stop() { playing = false; }
	@Override public boolean isPlaying() { return playing; }
	/**
	 * Ignored here, while AndEngine applies looping to the player.
	 */
	@Override public void setLooping(boolean looping) { }
	@Override public float getVolume() { return volume; }
	@Override public void setVolume(float volume) { this.volume = volume; }
}
