/*
 * Fired 0.7 s after a left-half press; starts the player running only if the pad is still active
 * and no jump is held.
 */
package com.drake.game;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class HoldRunTimer implements ITimerCallback {
	private HoldPad owner;

	HoldRunTimer(HoldPad p_holdPad) {
		owner = p_holdPad;
	}

	@Override
	public void onTimePassed(TimerHandler handler) {
		if (owner.active && owner.level.player.jumpHeld == false)
			owner.level.player.startRunning();
	}
}
