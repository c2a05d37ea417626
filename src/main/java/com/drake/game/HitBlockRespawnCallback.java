/*
 * Timer callback tied to the one HitBlock passed to its constructor; every time its TimerHandler
 * fires, that same block is the one switched.
 */
package com.drake.game;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class HitBlockRespawnCallback implements ITimerCallback
{
	private HitBlock block;
	
	HitBlockRespawnCallback(HitBlock block)
	{
		this.block = block;
	}	
	@Override
	public final void onTimePassed(final TimerHandler pTimerHandler)
	{
		// When the timer elapses, the block is deactivated through HitBlock.setActive.
		HitBlock.setActive(this.block, false);
	}
}
