// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a camera scene of menu items. ACTION_DOWN on an item selects
// it; ACTION_UP on the selected item unselects it and calls the click listener; touches elsewhere unselect.
package org.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends CameraScene {
	private final ArrayList<IMenuItem> menuItems = new ArrayList<>();
	private IOnMenuItemClickListener onMenuItemClickListener;
	private IMenuItem selectedMenuItem;

	public MenuScene(Camera camera) { super(camera); }

	public void addMenuItem(IMenuItem menuItem) {
		menuItems.add(menuItem);
		attachChild(menuItem);
		registerTouchArea(menuItem);
	}

	public void setOnMenuItemClickListener(IOnMenuItemClickListener listener) { onMenuItemClickListener = listener; }

	/** Stacks the items top to bottom, centred on the camera. */
	public void buildAnimations() {
		float total = 0;
		for (IMenuItem item : menuItems) total += item.getHeight();
		float width = mCamera.getWidth(), top = mCamera.getHeight() / 2 + total / 2;
		for (IMenuItem item : menuItems) {
			item.setPosition(width / 2, top - item.getHeight() / 2);
			top -= item.getHeight();
		}
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent sceneTouchEvent) {
		boolean handled = super.onSceneTouchEvent(sceneTouchEvent);
		if (!handled) select(null);
		return handled;
	}

	@Override
	protected boolean onAreaTouchEvent(TouchEvent event, float localX, float localY, ITouchArea area) {
		if (!(area instanceof IMenuItem)) return super.onAreaTouchEvent(event, localX, localY, area);
		IMenuItem item = (IMenuItem) area;
		if (event.isActionDown()) {
			select(item);
		} else if (event.isActionUp()) {
			// Here a release clicks only the item that took the press. AndEngine's MenuScene calls
			// the listener on ACTION_UP over any item, and there an ACTION_MOVE onto an item
			// selects it.
			boolean click = item == selectedMenuItem;
			select(null);
			if (click && onMenuItemClickListener != null) {
				return onMenuItemClickListener.onMenuItemClicked(this, item, localX, localY);
			}
		} else if (!event.isActionMove() || item != selectedMenuItem) {
			select(null);
		}
		return true;
	}

	private void select(IMenuItem item) {
		if (selectedMenuItem == item) return;
		if (selectedMenuItem != null) selectedMenuItem.onUnselected();
		selectedMenuItem = item;
		if (item != null) item.onSelected();
	}

	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene menuScene, IMenuItem menuItem, float menuItemLocalX, float menuItemLocalY);
	}
}
