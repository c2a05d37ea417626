// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: calls back after a number of seconds; once, or repeatedly with autoReset.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	/** Float steps of 1/60 s do not add up exactly; this much short of the time counts as reached. */
	private static final float EPSILON = 1e-4f;

	private float timerSeconds, secondsPassed;
	private boolean triggered;
	private final boolean autoReset;
	private final ITimerCallback callback;

	public TimerHandler(float timerSeconds, ITimerCallback callback) { this(timerSeconds, false, callback); }

	public TimerHandler(float timerSeconds, boolean autoReset, ITimerCallback callback) {
		this.timerSeconds = timerSeconds;
		this.autoReset = autoReset;
		this.callback = callback;
	}

	public void setTimerSeconds(float timerSeconds) { this.timerSeconds = timerSeconds; }

	@Override
	public void onUpdate(float secondsElapsed) {
		// Both branches fire up to EPSILON early, unlike AndEngine, which fires only once the
		// summed seconds reach timerSeconds.
		if (autoReset) {
			secondsPassed += secondsElapsed;
			// a period of 0 or less fires once per tick
			while (secondsPassed >= timerSeconds - EPSILON) {
				secondsPassed = timerSeconds > 0 ? secondsPassed - timerSeconds : 0;
				triggered = true;
				callback.onTimePassed(this);
				if (timerSeconds <= 0) break;
			}
		} else if (!triggered) {
			secondsPassed += secondsElapsed;
			if (secondsPassed >= timerSeconds - EPSILON) {
				triggered = true;
				callback.onTimePassed(this);
			}
		}
	}

	@Override
	public void reset() {
		triggered = false;
		secondsPassed = 0;
	}
}
