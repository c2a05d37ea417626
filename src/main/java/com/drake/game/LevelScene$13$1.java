package com.drake.game;

import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class LevelScene$13$1 implements ITimerCallback
{
	private LevelScene$13 owner;
	
	LevelScene$13$1(LevelScene$13 owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onTimePassed(TimerHandler timerHandler)
	{
		// Modifiers are cleared before the body turns dynamic, so from then on only physics moves
		// it.
		this.owner.clearEntityModifiers();
		this.owner.body.setType(BodyDef.BodyType.DynamicBody);
	}
}
