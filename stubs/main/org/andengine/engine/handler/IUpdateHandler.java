// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: something updated once per engine tick.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float secondsElapsed);
	void reset();
}
