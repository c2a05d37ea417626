/*
 * On release, hides the controls panel by moving it to y -1000, pauses the menu and level music
 * and opens a PauseScene over the level; on press it plays the click sound.
 */
package com.drake.game;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class PauseButton extends ButtonSprite {
	private LevelScene level;

	PauseButton(LevelScene p_levelScene, float p_pX, float p_pY,
			ITiledTextureRegion p_tiledTextureRegion,
			VertexBufferObjectManager p_vertexBufferObjectManager) {
		super(80, 650, p_tiledTextureRegion, p_vertexBufferObjectManager);
		level = p_levelScene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent e, float touchAreaX,
			float touchAreaY) {

		if (e.isActionUp()) {
			level.controlsPanel.setY(-1000);

			if (level.context.musicEnabled) {
				try {
					// Any exception from pausing the menu music is ignored, so the pause scene
					// still opens.
					level.context.menuMusic.pause();
				} catch (Exception e1) {

				}
			}

			// The flags make the pause scene modal for update and touch but not for drawing, so
			// the level stays drawn but frozen beneath it.
			level.setChildScene(
					new PauseScene(level.camera, level.context,
							level.vertexBufferObjectManager, level,
							level.engine, level.levelNumber, level.music),
					false, true, true);

			if (level.music != null)
				level.music.pause();

		} else if (e.isActionDown() && level.context.clickSound != null) {
			level.context.clickSound.play();
		}
		return super.onAreaTouched(e, touchAreaX, touchAreaY);
	}
}
