// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: common interface of Sound and Music.
package org.andengine.audio;

public interface IAudioEntity {
	void play();
	void pause();
	void resume();
	void stop();
	boolean isPlaying();
	void setLooping(boolean looping);
	float getVolume();
	void setVolume(float volume);
}
