/*
 * Per-frame handler that turns a MovingEnemy around at the ends of its path, which runs from its
 * start to start plus span. In mode 1 it patrols vertically and carries a touching partner body
 * along; in any other mode it patrols on x. Each turn flips direction, so a branch cannot fire
 * again until the other end is reached.
 */
package com.drake.engine;

import com.badlogic.gdx.math.Vector2;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class PatrolHandler implements IUpdateHandler {
	final MovingEnemy enemy;
	private boolean atStart;

	PatrolHandler(MovingEnemy enemy) {
		this.enemy = enemy;
		atStart = true;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (enemy.mode == 1) {
			if (enemy.getY() >= enemy.startY + enemy.span && enemy.direction == 1) {
				// atStart limits the full stop to the first frame at the top and is set again at
				// the bottom; with startY 100 and span 96, the top turn happens at y 196 or more.
				if (atStart) {
					enemy.body.setLinearVelocity(0, 0);
					if (enemy.partner.collidesWith(enemy)) {
						enemy.partner.getBody().setLinearVelocity(enemy.partner.getBody().getLinearVelocity().x, 0);
					}
					atStart = false;
				}

				// After 0.02 s the timer removes itself and sends the enemy, and a touching
				// partner, down at -speed.
				enemy.registerUpdateHandler(new TimerHandler(0.02f, new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						enemy.unregisterUpdateHandler(pTimerHandler);
						enemy.body.setLinearVelocity(new Vector2(0, -enemy.speed));
						if (enemy.partner.collidesWith(enemy)) {
							enemy.partner.getBody().setLinearVelocity(enemy.partner.getBody().getLinearVelocity().x, -enemy.speed);
						}
					}

				}));
				enemy.direction = -1;
			} else if (enemy.getY() < enemy.startY && enemy.direction == -1) {
				atStart = true;
				enemy.body.setLinearVelocity(new Vector2(0, enemy.speed));
				enemy.direction = 1;
			}
		} else {
			if (enemy.getX() < enemy.startX && enemy.direction == -1) {
				enemy.body.setLinearVelocity(new Vector2(enemy.speed, 0));
				enemy.direction = 1;
			} else if (enemy.getX() >= enemy.startX + enemy.span && enemy.direction == 1) {
				enemy.body.setLinearVelocity(new Vector2(-enemy.speed, 0));
				enemy.direction = -1;
			}
		}
	}

	@Override
	public void reset() {
	}
}
