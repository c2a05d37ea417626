/*
 * On release, hides the HUD, pauses the menu and level music, saves the store click and coin count
 * to preferences and opens a StoreScene over the level; on press it plays the click sound.
 */
package com.drake.game;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class StoreButton extends ButtonSprite {
	private LevelScene level;

	StoreButton(LevelScene p_levelScene, float p_pX, float p_pY,
			ITiledTextureRegion p_tiledTextureRegion,
			VertexBufferObjectManager p_vertexBufferObjectManager) {
		super(80, 550, p_tiledTextureRegion, p_vertexBufferObjectManager);
		level = p_levelScene;

	}
	@Override
	public boolean onAreaTouched(TouchEvent e,float touchAreaX,float touchAreaY) {
		if (e.isActionUp()) {
			level.camera.getHUD().setY(-5000);

			if (level.context.musicEnabled) {
				try {
					level.context.menuMusic.pause();
				} catch (Exception e1) {
				}
			}
			// Clearing modifiers first stops any running one from overriding the fixed 0.9 scale.
			clearEntityModifiers();
			setScale(0.9f);

			level.prefs.edit().putBoolean("storeClicked", true).commit();
			level.prefs
					.edit()
					.putInt("coinsCollectedGP",
							level.coinsCollected).commit();

			if(level.music != null)
				level.music.pause();
			
			// The argument (levelNumber - 1) / 20 uses integer division: levels 1 to 20 give 0,
			// and 21 to 40 give 1.
			level.setChildScene(new StoreScene(level.camera, level.context,
					level.vertexBufferObjectManager, level, level.engine,
					true, ((level.levelNumber - 1) / 20), level.music,false), false, true,
					true);

		} else if (e.isActionDown() && level.context.clickSound != null) {
			level.context.clickSound.play();
		}
		return super.onAreaTouched(e, touchAreaX, touchAreaY);
	}
}
