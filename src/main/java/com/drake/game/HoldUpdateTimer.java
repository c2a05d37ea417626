/*
 * Called every 0.01 s from a right-half HoldPad press until release or a left-half press, applying
 * the player's glide each time.
 */
package com.drake.game;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class HoldUpdateTimer implements ITimerCallback {
	private HoldPad owner;

	HoldUpdateTimer(HoldPad p_holdPad) {
		owner = p_holdPad;
	}

	@Override
	public void onTimePassed(TimerHandler handler) {
		owner.level.player.applyGlide();
	}
}
