/*
 * Modifier listener bound to a LevelScene. When the flash modifier finishes, it moves the level's
 * flashSprite far off screen and flattens it, so the sprite stays attached without being seen.
 */
package com.drake.game;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

final class FlashEndListener implements IEntityModifier.IEntityModifierListener
{
	private LevelScene levelScene;
	
	FlashEndListener(LevelScene levelScene)
	{
		this.levelScene = levelScene;
	}
	@Override
	public final void onModifierFinished(final IModifier<IEntity> pLongModifier, final IEntity pItem)
	{
		// When the flash ends, park the sprite at -1000,-1000 with zero x scale so it stays
		// hidden.
		this.levelScene.flashSprite.setPosition(-1000, -1000);
		this.levelScene.flashSprite.setScaleX(0);
	}
	
	@Override
	public final void onModifierStarted(final IModifier<IEntity> pLongModifier, final IEntity pItem)
	{
	
	}	
}
