// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a button; tile 0 normal, 1 pressed, 2 disabled (when the region has them).
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * No click listener is ever notified here, unlike AndEngine's ButtonSprite, which calls its
 * OnClickListener when a pressed button is released.
 */
public class ButtonSprite extends TiledSprite {
	private boolean enabled = true;

	public ButtonSprite(float x, float y, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, textureRegion, vertexBufferObjectManager);
	}

	public ButtonSprite(float x, float y, ITiledTextureRegion tiledTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, tiledTextureRegion, vertexBufferObjectManager);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		showState(enabled ? 0 : 2);
	}

	private void showState(int tile) { setCurrentTileIndex(tile < getTileCount() ? tile : 0); }

	/** Pressed on down or a move inside; normal on up, cancel, outside or a move out. Always handles the touch. */
	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY) {
		if (!enabled) {
			showState(2);
		} else if (sceneTouchEvent.isActionDown()) {
			showState(1);
		} else if (sceneTouchEvent.isActionMove() && contains(sceneTouchEvent.getX(), sceneTouchEvent.getY())) {
			showState(1);
		} else {
			showState(0);
		}
		return true;
	}
}
