/*
 * Waits for the balloon's rising modifier to end, then attaches a BalloonRideUpdater to the
 * balloon, so boarding is checked only after the rise.
 */
package com.drake.game;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

final class BalloonRideListener implements IEntityModifier.IEntityModifierListener {
	/**
	 * Read by BalloonRideUpdater to reach the level and player.
	 */
	final ItemBlock block;

	final Sprite balloon;

	BalloonRideListener(ItemBlock p_itemBlock, Sprite p_sprite) {
		block = p_itemBlock;
		balloon = p_sprite;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem) {
		balloon.registerUpdateHandler(new BalloonRideUpdater(
				BalloonRideListener.this));
	}
}
