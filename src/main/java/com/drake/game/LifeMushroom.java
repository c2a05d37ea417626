/*
 * Collision check for a timed power-up: on contact with a player that is not removed, it collects
 * the item and also plays the power-up sound.
 */
package com.drake.game;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.drake.engine.items.TimedItem;

/**
 * Spawned by ItemBlock only at variant 0. It calls setVariant(1) and adds 100 points, once.
 */
final class LifeMushroom extends TimedItem {
	/**
	 * Set after collect(), so later checks do nothing even while the player still touches it.
	 */
	private boolean collected = false;
	private ItemBlock owner;

	LifeMushroom(ItemBlock p_itemBlock, float p_pX, float p_pY,
			ITextureRegion p_textureRegion,
			VertexBufferObjectManager p_vertexBufferObjectManager,
			PhysicsWorld p_physicsWorld, FixtureDef p_fixtureDef) {

		super(p_pX, p_pY, p_textureRegion, p_vertexBufferObjectManager,
				p_physicsWorld, p_fixtureDef);
		owner = p_itemBlock;

	}

	@Override
	public void checkLifeCollision() {
		if(collected==false && owner.level.player.collidesWith(LifeMushroom.this) && owner.level.player.removed == false)
		{
			collect();
			collected = true;
			// Unlike HealMushroom, this sets variant 1 whatever the current variant is and does
			// not call updateAnimation.
			owner.level.player.setVariant(1);
			LevelScene.playPowerUpSound();
			owner.level.addScore(100);
		}

	}
}
