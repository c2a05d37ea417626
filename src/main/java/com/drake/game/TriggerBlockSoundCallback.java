/*
 * Timer callback that a TriggerBlock coin strike schedules 0.1 s after its hit sound, so the coin
 * sound follows it. Nothing plays when the coin sound is not loaded.
 */
package com.drake.game;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class TriggerBlockSoundCallback implements ITimerCallback {
    private TriggerBlock owner;

    TriggerBlockSoundCallback(TriggerBlock block) {
        this.owner = block;
    }
    @Override
    public final void onTimePassed(final TimerHandler pTimerHandler) {
        if (this.owner.levelScene.context.coinSound != null) {
            this.owner.levelScene.context.coinSound.play();
        }
    }
}
