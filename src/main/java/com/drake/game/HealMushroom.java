/*
 * A mushroom from an ItemBlock that, when the player meets it from above and roughly centered,
 * raises the player's variant, refreshes the animation and adds 100 points, once.
 */
package com.drake.game;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.drake.engine.items.CoinItem;

final class HealMushroom extends CoinItem {
	private boolean collected = false;

	private ItemBlock owner;

	HealMushroom(ItemBlock p_itemBlock, float p_pX, float p_pY,
			ITiledTextureRegion p_tiledTextureRegion,
			VertexBufferObjectManager p_vertexBufferObjectManager) {

		super(p_pX, p_pY, p_tiledTextureRegion, p_vertexBufferObjectManager);
		owner = p_itemBlock;

	}

	@Override
	public void checkHealCollision() {

		// Besides contact, the player must be at or above the mushroom and within half its width
		// plus 10 px: with the mushroom at x 200 and width 40, player x must lie strictly between
		// 170 and 230.
		if (collected == false && owner.level.player.collidesWith(HealMushroom.this) && owner.level.player.removed == false
				&&   (owner.level.player.getY()>=HealMushroom.this.getY())
				&&   owner.level.player.getX()+10 > HealMushroom.this.getX() - HealMushroom.this.getWidth()/2
				&&   owner.level.player.getX()-10 < HealMushroom.this.getX() + HealMushroom.this.getWidth()/2 ) {
			collect();
			collected = true;

			// variant 0 gets setVariant(1) and a positive variant gets setVariant(2). A negative
			// variant gets neither.
			if (owner.level.player.variant == 0)
				owner.level.player.setVariant(1);
			else if (owner.level.player.variant > 0)
				owner.level.player.setVariant(2);

			owner.level.player.updateAnimation();
			LevelScene.playPowerUpSound();
			owner.level.addScore(100);
		}

	}
}
