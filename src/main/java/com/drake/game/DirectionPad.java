/*
 * A touch rectangle that turns the player left or right by which half is touched and swaps the two
 * arrow tiles to match. Pressing only sets facing and refreshes the animation; release calls
 * stopMotion and resets both arrows.
 */
package com.drake.game;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class DirectionPad extends Rectangle {
	private LevelScene level;
	/**
	 * 0 no press, 1 left, 2 right; changes happen only on a switch of half, so repeated
	 * ACTION_MOVE events in one half do not restart the animation.
	 */
	private int tileState = 0;

	DirectionPad(LevelScene p_levelScene, float p_pX, float p_pY,
			float p_pWidth, float p_pHeight,
			VertexBufferObjectManager p_vertexBufferObjectManager) {
		super(180, 150, 400, 160, p_vertexBufferObjectManager);
		level = p_levelScene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent e, float touchAreaX,
			float touchAreaY) {

		super.onAreaTouched(e, touchAreaX, touchAreaY);

		switch (e.getAction()) {
		case TouchEvent.ACTION_DOWN:
		case TouchEvent.ACTION_MOVE:
			// touchAreaX is local to the pad, so half the width splits left from right.
			if (touchAreaX < getWidth() / 2) {
				// move left
				if (tileState == 2 || tileState == 0) {
					level.leftArrow.setCurrentTileIndex(0);
					level.rightArrow.setCurrentTileIndex(1);
					tileState = 1;
					level.player.setFacing(false);
					level.player.updateAnimation();

				}
			} else {
				// move right
				if (tileState == 1 || tileState == 0) {
					level.leftArrow.setCurrentTileIndex(1);
					level.rightArrow.setCurrentTileIndex(0);
					tileState = 2;
					level.player.setFacing(true);
					level.player.updateAnimation();
				}
			}
			break;
		case TouchEvent.ACTION_UP:
			tileState = 0;

			// stop
			{
				level.player.stopMotion();

				level.leftArrow.setCurrentTileIndex(0);
				level.rightArrow.setCurrentTileIndex(0);
			}
			break;

		}
		return true;
	}

}
