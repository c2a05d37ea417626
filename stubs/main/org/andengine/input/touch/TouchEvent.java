// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a touch in scene (or camera-scene) coordinates.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	// the same values as MotionEvent.ACTION_*
	public static final int ACTION_DOWN = 0, ACTION_UP = 1, ACTION_MOVE = 2, ACTION_CANCEL = 3, ACTION_OUTSIDE = 4;

	private float x, y;
	private int action, pointerID;

	/**
	 * Makes a new event each call and drops the MotionEvent, unlike AndEngine, which takes a
	 * pooled event and keeps it.
	 */
	public static TouchEvent obtain(float x, float y, int action, int pointerID, MotionEvent motionEvent) {
		TouchEvent event = new TouchEvent();
		event.x = x;
		event.y = y;
		event.action = action;
		event.pointerID = pointerID;
		return event;
	}

	public float getX() { return x; }
	public float getY() { return y; }
	public void offset(float dx, float dy) { x += dx; y += dy; }
	public int getAction() { return action; }
	public int getPointerID() { return pointerID; }
	public boolean isActionDown() { return action == ACTION_DOWN; }
	public boolean isActionUp() { return action == ACTION_UP; }
	public boolean isActionMove() { return action == ACTION_MOVE; }
	public boolean isActionCancel() { return action == ACTION_CANCEL; }
	public boolean isActionOutside() { return action == ACTION_OUTSIDE; }
}
