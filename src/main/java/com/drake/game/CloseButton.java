/*
 * The store's close button. When a touch is released, it removes the store overlay from the scene
 * beneath it and clears the store state kept in the game context. It then resumes music, copies
 * the store's coin count into a running game scene, and puts the HUD back.
 */
package com.drake.game;

import com.drake.manager.GameContext;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class CloseButton extends ButtonSprite {

	private StoreScene storeScene;

	CloseButton(StoreScene storeScene, final float pX, final float pY,
			final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(600f, 85f, pTiledTextureRegion, pVertexBufferObjectManager);

		this.storeScene = storeScene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// super runs first on every event so the button's pressed and normal tiles keep updating.
		super.onAreaTouched(sceneTouchEvent, pTouchAreaLocalX,
				pTouchAreaLocalY);

		// close/resume game overlay
		if (sceneTouchEvent.isActionUp()) {
			// Clearing the child scene of previousScene is what takes the store off screen.
			storeScene.previousScene.clearChildScene();
			storeScene.gameContext.storeOpen = false;

			if (storeScene.gameContext.clickSound != null)
				storeScene.gameContext.clickSound.play();

			storeScene.gameContext.storeScene = null;

			if (storeScene.music != null)
				storeScene.music.resume();

			if (GameContext.getInstance().gameScene != null && !GameContext.getInstance().gameOver) {
				// The count may have dropped from purchases, so it is copied only into a live game
				// that is not over.
				GameContext.getInstance().gameScene.coinsCollected = storeScene.coins;
				GameContext.getInstance().gameScene.updateCoinsText();
				GameContext.getInstance().gameScene.updateUnlocks();
			}

			if (storeScene.hasHud)
				storeScene.camera.getHUD().setY(0);

			if (storeScene.gameContext.musicEnabled) {
				try {
					storeScene.gameContext.menuMusic.resume();
				} catch (Exception ex) {
				}
			}
		}

		// Returns true for every event, so touches never fall through to anything below the
		// button.
		return true;
	}
}
