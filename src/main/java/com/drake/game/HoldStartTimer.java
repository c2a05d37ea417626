package com.drake.game;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class HoldStartTimer implements ITimerCallback {
	private HoldPad owner;

	HoldStartTimer(HoldPad p_holdPad) {
		owner = p_holdPad;
	}

	@Override
	public void onTimePassed(TimerHandler handler) {
		// Calls stopRunning once. Setting active blocks a repeat call until the pad clears it.
		if (owner.active == false) {
			owner.level.player.stopRunning();
			owner.active = true;
		}
	}
}
