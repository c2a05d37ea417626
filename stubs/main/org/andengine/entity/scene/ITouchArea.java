// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: something a Scene can deliver touches to.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
	/** True if the scene point (x, y) is inside the area's scene bounding box. */
	boolean contains(float sceneX, float sceneY);
	/** Scene coordinates to local ones (origin at the area's bottom-left corner). */
	float[] convertSceneCoordinatesToLocalCoordinates(float sceneX, float sceneY);
	boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY);
}
