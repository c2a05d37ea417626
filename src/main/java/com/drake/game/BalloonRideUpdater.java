/*
 * Checks each frame whether the player has reached the balloon and, on the first such frame, sends
 * the balloon up to y 900 over 2 s while the player rides it for the same 2.0 duration.
 */
package com.drake.game;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.MoveYModifier;

final class BalloonRideUpdater implements IUpdateHandler {

	private BalloonRideListener owner;
	private boolean done;

	BalloonRideUpdater(BalloonRideListener p_listener) {
		owner = p_listener;
		done = false;
	}

	@Override
	public void reset() {

	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		// Boarding needs contact, a player y above the balloon's y minus half its height, and a
		// player that is not removed; done then stays true, so later frames do nothing.
		if (done == false
				&& owner.balloon.collidesWith(owner.block.level.player)
				&& owner.block.level.player.getY() > owner.balloon.getY()
						- owner.balloon.getHeight() / 2
				
				&& owner.block.level.player.removed == false) {
			done = true;
			Log.e("aa", "balon");
			owner.balloon.registerEntityModifier(new MoveYModifier(2.0f,
					owner.balloon.getY(), 900));

			owner.block.level.player.rideSprite(owner.balloon, 2.0f,
					owner.block.level.areaLandingX, 500,
					owner.block.level.areaMinX, owner.block.level.areaMaxX);

		}
	}
}
