package com.drake.game;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

final class LevelScene$3$7 implements IEntityModifier.IEntityModifierListener
{
	final LevelScene$3 spawner;
	final Sprite sprite;

	LevelScene$3$7(LevelScene$3 spawner, Sprite sprite)
	{
		this.spawner = spawner;
		this.sprite = sprite;

	}
	

	@Override
	public final void onModifierFinished(
			final IModifier<IEntity> pLongModifier, final IEntity pItem)
	{
		// The player check starts only after the sprite's modifier finishes, so contact during
		// that movement is ignored.
		this.sprite.registerUpdateHandler(new LevelScene$3$7$1(this));
	}
	
	@Override
	public final void onModifierStarted(
			final IModifier<IEntity> pLongModifier, final IEntity pItem)
	{
	
	}	
}
