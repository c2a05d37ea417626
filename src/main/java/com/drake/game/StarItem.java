/*
 * A star spawned from an ItemBlock; on the first contact with a player that is not removed it is
 * collected, adds 250 points and starts power mode with the argument 50.
 */
package com.drake.game;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.drake.engine.items.CollectibleItem;

final class StarItem extends CollectibleItem {
	/**
	 * Keeps the award to one, even while the player stays in contact; no sound plays here, since
	 * ItemBlock plays one at spawn.
	 */
	private boolean collected = false;
	private ItemBlock owner;

	StarItem(ItemBlock p_itemBlock, float p_pX, float p_pY,
			ITiledTextureRegion p_tiledTextureRegion,
			VertexBufferObjectManager p_vertexBufferObjectManager,
			PhysicsWorld p_physicsWorld, FixtureDef p_fixtureDef) {
		super(p_pX, p_pY, p_tiledTextureRegion, p_vertexBufferObjectManager);
		owner = p_itemBlock;
	}

	@Override
	public void checkStarCollision() {

		if (collected == false && owner.level.player.collidesWith(StarItem.this)
				&& owner.level.player.removed == false) {
			collect();
			collected = true;
			owner.level.addScore(250);
			owner.level.player.startPowerMode(50);
		}
	}
}
