/*
 * Timer callback whose only state is one HitBlock; the sound comes from the block's
 * levelScene.context, as in HitBlockBonusCallback.
 */
package com.drake.game;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class HitBlockCoinSoundCallback implements ITimerCallback
{
	private HitBlock owner;
	
	HitBlockCoinSoundCallback(HitBlock owner)
	{
		this.owner = owner;
	}
	@Override
	public final void onTimePassed(final TimerHandler timerHandler)
	{
		// Plays the jump sound when the timer elapses, skipping it if the sound is null.
		if (this.owner.levelScene.context.jumpSound != null) this.owner.levelScene.context.jumpSound.play();
	
	}
}
