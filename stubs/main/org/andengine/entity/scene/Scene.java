// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: the root of a scene graph. Holds a child scene (drawn and
// updated on top, touched first) and the registered touch areas.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private Scene childScene;
	private boolean childSceneModalDraw, childSceneModalUpdate, childSceneModalTouch;
	private final ArrayList<ITouchArea> touchAreas = new ArrayList<>();
	private boolean touchAreaBindingOnActionDownEnabled;
	private final HashMap<Integer, ITouchArea> touchAreaBindings = new HashMap<>();

	public Scene() { }

	// ---- child scene

	public Scene getChildScene() { return childScene; }
	public boolean hasChildScene() { return childScene != null; }
	public void setChildScene(Scene childScene) { setChildScene(childScene, false, false, false); }

	public void setChildScene(Scene childScene, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
		this.childScene = childScene;
		childSceneModalDraw = modalDraw;
		childSceneModalUpdate = modalUpdate;
		childSceneModalTouch = modalTouch;
	}

	public void clearChildScene() { childScene = null; }

	// ---- background

	public void setBackground(Background background) { }
	/**
	 * Both this setter and setBackground above have empty bodies in this stub, so no background is
	 * kept or drawn; AndEngine's Scene keeps the background and draws it while it is enabled.
	 */
	public void setBackgroundEnabled(boolean enabled) { }

	// ---- update

	/** A modal-update child scene stops this scene's own update; the child scene is updated in any case. */
	@Override
	protected void onManagedUpdate(float secondsElapsed) {
		Scene child = childScene;
		if (child == null || !childSceneModalUpdate) super.onManagedUpdate(secondsElapsed);
		if (child != null) child.onUpdate(secondsElapsed);
	}

	@Override
	public void reset() {
		super.reset();
		clearChildScene();
	}

	// ---- touch

	/** Kept as given, null too, as the engine does: a null area then fails on the next touch. */
	public void registerTouchArea(ITouchArea touchArea) {
		touchAreas.add(touchArea);
	}

	public boolean unregisterTouchArea(ITouchArea touchArea) { return touchAreas.remove(touchArea); }

	public void setTouchAreaBindingOnActionDownEnabled(boolean enabled) { touchAreaBindingOnActionDownEnabled = enabled; }

	/**
	 * Child scene first (stop if it handled the touch or is touch-modal), then the area bound by an earlier
	 * ACTION_DOWN, then the touch areas from last registered to first that contain the point.
	 */
	public boolean onSceneTouchEvent(TouchEvent sceneTouchEvent) {
		Scene child = childScene;
		if (child != null && (child.onSceneTouchEvent(sceneTouchEvent) || childSceneModalTouch)) return true;
		float x = sceneTouchEvent.getX(), y = sceneTouchEvent.getY();
		int pointer = sceneTouchEvent.getPointerID();
		ITouchArea bound = null;
		if (touchAreaBindingOnActionDownEnabled && !sceneTouchEvent.isActionDown()) {
			boolean ends = sceneTouchEvent.isActionUp() || sceneTouchEvent.isActionCancel();
			bound = ends ? touchAreaBindings.remove(pointer) : touchAreaBindings.get(pointer);
			if (bound != null && dispatchAreaTouch(sceneTouchEvent, bound)) return true;
		}
		ITouchArea[] areas = touchAreas.toArray(new ITouchArea[0]);
		for (int i = areas.length - 1; i >= 0; i--) {
			ITouchArea area = areas[i];
			if (bound != null && area == bound || !area.contains(x, y)) continue;
			if (dispatchAreaTouch(sceneTouchEvent, area)) {
				if (touchAreaBindingOnActionDownEnabled && sceneTouchEvent.isActionDown()) touchAreaBindings.put(pointer, area);
				return true;
			}
		}
		return false;
	}

	private boolean dispatchAreaTouch(TouchEvent sceneTouchEvent, ITouchArea area) {
		float[] local = area.convertSceneCoordinatesToLocalCoordinates(sceneTouchEvent.getX(), sceneTouchEvent.getY());
		return onAreaTouchEvent(sceneTouchEvent, local[0], local[1], area);
	}

	/** Delivers a touch to one area; MenuScene overrides it. */
	protected boolean onAreaTouchEvent(TouchEvent sceneTouchEvent, float localX, float localY, ITouchArea area) {
		return area.onAreaTouched(sceneTouchEvent, localX, localY);
	}
}
