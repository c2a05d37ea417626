package com.drake.game;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class HoldReleaseTimer implements ITimerCallback {
	private HoldPad owner;

	HoldReleaseTimer(HoldPad p_holdPad) {
		owner = p_holdPad;
	}

	@Override
	public void onTimePassed(TimerHandler handler) {
		// Runs 3.5 s after release and calls stopRunning, unless active was set in the meantime.
		if (owner.active == false) {
			owner.level.player.stopRunning();
			owner.active = true;
		}
	}
}
