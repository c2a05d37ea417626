/*
 * A diamond popped from an ItemBlock; its collision check awards 350 points and plays the diamond
 * sound the first time a player that is not removed touches it.
 */
package com.drake.game;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.drake.engine.items.ScoreItem;

final class DiamondItem extends ScoreItem {
	/**
	 * Guards the award, so checks after collect() change nothing.
	 */
	private boolean collected = false;
	private ItemBlock owner;

	DiamondItem(ItemBlock p_itemBlock, float p_pX, float p_pY,
			ITiledTextureRegion p_tiledTextureRegion,
			VertexBufferObjectManager p_vertexBufferObjectManager,
			PhysicsWorld p_physicsWorld, FixtureDef p_fixtureDef) {
		super(p_pX, p_pY, p_tiledTextureRegion, p_vertexBufferObjectManager);
		owner = p_itemBlock;

	}

	@Override
	public void checkDiamondCollision() {


		if (collected == false
				&& owner.level.player.collidesWith(DiamondItem.this)
				&& owner.level.player.removed == false) {
			collect();
			collected = true;
			// The sound is skipped when it is null, but the score is still added.
			if (owner.level.context.diamondSound != null)
				owner.level.context.diamondSound.play();
			owner.level.addScore(350);
		}
	}
}
