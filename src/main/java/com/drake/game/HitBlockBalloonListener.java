/*
 * Modifier listener that pairs a HitBlock with a sprite. When the sprite's modifier ends, it
 * registers a HitBlockBalloonUpdateHandler on that sprite and passes itself in.
 */
package com.drake.game;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

final class HitBlockBalloonListener implements IEntityModifier.IEntityModifierListener
{
	/**
	 * Package-private, so the update handler reaches the block's level and the sprite through this
	 * listener.
	 */
	final HitBlock block;
	final Sprite sprite;

	HitBlockBalloonListener(HitBlock block, Sprite sprite)
	{
		this.block = block;
		this.sprite = sprite;

	}
	

	@Override
	public final void onModifierFinished(
			final IModifier<IEntity> pLongModifier, final IEntity pItem)
	{
		// The player check starts only after the sprite's modifier finishes, so contact during
		// that movement is ignored.
		this.sprite.registerUpdateHandler(new HitBlockBalloonUpdateHandler(this));
	}
	
	@Override
	public final void onModifierStarted(
			final IModifier<IEntity> pLongModifier, final IEntity pItem)
	{
	
	}	
}
