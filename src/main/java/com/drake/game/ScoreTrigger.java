/*
 * A one-time score pickup: while on screen and not yet collected, contact with a player that is
 * not removed collects it, plays the coin sound and adds 50 points.
 */
package com.drake.game;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.drake.engine.items.ItemSprite;

final class ScoreTrigger extends ItemSprite {
	private boolean collected = false;
	private LevelScene level;

	ScoreTrigger(LevelScene p_levelScene, float p_pX, float p_pY,
			ITiledTextureRegion p_tiledTextureRegion,
			VertexBufferObjectManager p_vertexBufferObjectManager,
			boolean p_bIsTop) {
		super(p_pX, p_pY, p_tiledTextureRegion, p_vertexBufferObjectManager);
		level = p_levelScene;
	}

	@Override
	public void checkCollision() {
		// Off-screen triggers are skipped before the collision test.
		if (isCulled(level.camera) == false && collected == false) {
			
			if (level.player.collidesWith(ScoreTrigger.this)
					&& level.player.removed == false) {
				collect();
				collected = true;
				if (level.context.coinSound != null)
					level.context.coinSound.play();
				level.addScore(50);
			}
		}
	}
}
