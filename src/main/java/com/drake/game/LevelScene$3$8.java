package com.drake.game;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class LevelScene$3$8 implements ITimerCallback
{
	private LevelScene$3 spawner;
	
	LevelScene$3$8(LevelScene$3 spawner)
	{
		this.spawner = spawner;
	}	
	@Override
	public final void onTimePassed(final TimerHandler pTimerHandler)
	{
		// When the timer elapses, the spawner is deactivated through LevelScene$3.setActive.
		LevelScene$3.setActive(this.spawner, false);
	}
}
