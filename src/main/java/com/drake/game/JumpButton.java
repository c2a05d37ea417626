/*
 * A button that, on press, sets the player's idle tile and, if jumps are allowed, jumps at either
 * the fast or the normal speed; with holdToJump on, a fast jump marks jumpHeld and a normal one
 * clears it.
 */
package com.drake.game;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class JumpButton extends ButtonSprite {
	private LevelScene level;

	JumpButton(LevelScene p_levelScene, float p_pX, float p_pY,
			ITiledTextureRegion p_tiledTextureRegion,
			VertexBufferObjectManager p_vertexBufferObjectManager) {
		super(p_pX, 20, p_tiledTextureRegion, p_vertexBufferObjectManager);
		level = p_levelScene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent e, float touchAreaX,
			float touchAreaY) {
		// The superclass call runs first, so the button's pressed state still updates; returning
		// true consumes every touch.
		super.onAreaTouched(e, touchAreaX, touchAreaY);
		switch (e.getAction()) {
		case TouchEvent.ACTION_DOWN:
			// The idle tile is set on every press, even when jumpAllowed is false.
			level.player.setIdleTile();
			if (level.jumpAllowed) {
				if (level.fastJump) {
					level.prepareJump();
					level.player.tryJump(level.fastJumpSpeed);

					if (level.holdToJump)
						level.player.jumpHeld = true;
				} else {
					level.player.tryJump(level.jumpSpeed);

					if (level.holdToJump)
						level.player.jumpHeld = false;
				}

			}
			break;
		case TouchEvent.ACTION_UP:
			// On release, cancelJump runs only when the player is not mid-jump and its active
			// state is above 0.
			if (level.player.jumping == false && level.player.getActiveState() > 0) {
				level.player.cancelJump();
			}
			break;
		}
		return true;
	}
}
