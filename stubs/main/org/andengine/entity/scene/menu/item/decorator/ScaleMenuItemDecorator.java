// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: scales the decorated item while it is selected. The decorator
// is an empty entity holding the decorated item as its child (so the item sits at the decorator's position);
// touch tests and local coordinates are the decorated item's.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ScaleMenuItemDecorator extends Entity implements IMenuItem {
	private final IMenuItem menuItem;
	private final float selectedScale, unselectedScale;

	public ScaleMenuItemDecorator(IMenuItem menuItem, float selectedScale, float unselectedScale) {
		this.menuItem = menuItem;
		this.selectedScale = selectedScale;
		this.unselectedScale = unselectedScale;
		menuItem.setPosition(0, 0);
		menuItem.setScale(unselectedScale);
		attachChild(menuItem);
	}

	@Override public int getID() { return menuItem.getID(); }

	@Override
	public void onSelected() {
		menuItem.setScale(selectedScale);
		menuItem.onSelected();
	}

	@Override
	public void onUnselected() {
		menuItem.setScale(unselectedScale);
		menuItem.onUnselected();
	}

	@Override public float getWidth() { return menuItem.getWidth(); }
	@Override public float getHeight() { return menuItem.getHeight(); }
	@Override public VertexBufferObjectManager getVertexBufferObjectManager() { return menuItem.getVertexBufferObjectManager(); }
	@Override public boolean contains(float sceneX, float sceneY) { return menuItem.contains(sceneX, sceneY); }

	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(float sceneX, float sceneY) {
		return menuItem.convertSceneCoordinatesToLocalCoordinates(sceneX, sceneY);
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY) {
		return menuItem.onAreaTouched(sceneTouchEvent, touchAreaLocalX, touchAreaLocalY);
	}
}
