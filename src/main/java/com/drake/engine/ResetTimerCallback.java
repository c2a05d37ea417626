/*
 * One-shot timer callback for a TrapSprite: when the delay ends, it unregisters its own handler
 * and switches off the trap's groundBody, which it reaches through the listener.
 */
package com.drake.engine;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class ResetTimerCallback implements ITimerCallback {
    private RetractListener listener;

    ResetTimerCallback(RetractListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        listener.trap.unregisterUpdateHandler(pTimerHandler);
        listener.trap.groundBody.setActive(false);
    }
}
