/*
 * Timer callback for a CrumblingPlatform: when the short timer runs out, it hands the platform to
 * physics by making its body dynamic, so gravity takes it down.
 */
package com.drake.game;

import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class CrumbleTimerCallback implements ITimerCallback
{
	private CrumblingPlatform owner;
	
	CrumbleTimerCallback(CrumblingPlatform owner)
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
