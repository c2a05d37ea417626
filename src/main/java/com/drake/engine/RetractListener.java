/*
 * When a trap's delay modifier ends, this puts liftBody back at restY and disables it. It also
 * schedules a ResetTimerCallback that turns off groundBody 0.2 s later, so the trap loses its
 * solid surface in two steps.
 */
package com.drake.engine;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

final class RetractListener implements IEntityModifier.IEntityModifierListener {
	final TrapSprite trap;

	RetractListener(TrapSprite trap) {
		this.trap = trap;
	}

	@Override
	public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
		trap.liftBody.setTransform(trap.liftBody.getPosition().x, trap.restY, 0);
		trap.registerUpdateHandler(new TimerHandler(0.2f, new ResetTimerCallback(this)));
		trap.liftBody.setActive(false);
	}

	@Override
	public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {}
}
