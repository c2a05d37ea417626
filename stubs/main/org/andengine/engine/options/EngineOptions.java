// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: what the engine is created with.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
	private final Camera camera;
	private final AudioOptions audioOptions = new AudioOptions();

	public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation, IResolutionPolicy resolutionPolicy,
			Camera camera) {
		// The fullscreen flag, orientation and resolution policy are dropped here, while AndEngine
		// keeps them.
		this.camera = camera;
	}

	public Camera getCamera() { return camera; }
	public AudioOptions getAudioOptions() { return audioOptions; }
}
