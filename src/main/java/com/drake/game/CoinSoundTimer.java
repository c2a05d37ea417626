/*
 * Plays the coin sound when its timer fires, skipping a null sound; ItemBlock schedules it 0.1 s
 * after the hit sound.
 */
package com.drake.game;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class CoinSoundTimer implements ITimerCallback {
	private ItemBlock owner;

	CoinSoundTimer(ItemBlock p_itemBlock) {
		owner = p_itemBlock;
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		if (owner.level.context.coinSound != null)
			owner.level.context.coinSound.play();
	}
}
