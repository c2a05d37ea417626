/*
 * Runs as the delayed second test that LandingSensor.checkLanding schedules. It either confirms
 * the landing and fires the sensor's onTriggered, or it resets triggered so that the sensor can
 * arm again.
 */
package com.drake.game;

import com.drake.engine.TriggerSprite;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class LandingCheck implements ITimerCallback  
{
	private LandingSensor owner;
	private TriggerSprite platform;
	
	LandingCheck(LandingSensor owner, TriggerSprite platform)
	{
		this.owner = owner;
		this.platform = platform;
	}
	
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) 
	{
		// A landing is confirmed only when the player still touches the platform, sits above its
		// top edge and is within 50 px of its centre horizontally.
		if(owner.levelScene.player.collidesWith(platform) && owner.levelScene.player.getY()
				> platform.getY() + platform.getHeight()
				&& Math.abs(owner.levelScene.player.getX() - platform.getX()) < 50)  
		{				
			owner.triggered = true;
			owner.onTriggered(owner.levelScene.player);	
		}
		else
			owner.triggered = false;					
		
	}
	
}
