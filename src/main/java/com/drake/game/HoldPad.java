/*
 * A two-half touch pad: entering the left half arms a run after 0.7 s and, at variant 2, fires one
 * bullet; entering the right half jumps, starts a repeating glide and schedules stopRunning;
 * release cancels its timers and schedules stopRunning again. The active flag is shared with those
 * timer callbacks.
 */
package com.drake.game;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.drake.engine.Bullet;

final class HoldPad extends Rectangle {
	/**
	 * 0 none, 1 left, 2 right; actions run only on entering a half, not on each ACTION_MOVE inside
	 * it.
	 */
	private int touchState = 0;

	boolean active = false;

	/**
	 * One shot per touch: cleared on a left-half entry at variant 2 even if no bullet is free, and
	 * reset on ACTION_UP.
	 */
	private boolean ready = true;
	final LevelScene level;

	HoldPad(LevelScene p_levelScene, float p_pX, float p_pY, float p_pWidth,
			float p_pHeight,
			VertexBufferObjectManager p_vertexBufferObjectManager) {
		super(p_pX, p_pY, p_pWidth, p_pHeight, p_vertexBufferObjectManager);
		level = p_levelScene;

	}

	@Override
	public boolean onAreaTouched(TouchEvent e, float touchAreaX,
			float touchAreaY) {
		super.onAreaTouched(e, touchAreaX, touchAreaY);
		int i = 0;

		switch (e.getAction()) {
		case TouchEvent.ACTION_DOWN:
		case TouchEvent.ACTION_MOVE:
			if (touchAreaX < getWidth() / 2) {
				if (touchState == 2 || touchState == 0) {
					level.holdLeftArrow.setCurrentTileIndex(0);
					level.holdRightArrow.setCurrentTileIndex(1);

					// Drops the glide and stop timers of a right-half press, so they cannot act
					// during the run.
					clearUpdateHandlers();
					touchState = 1;
					active = true;

					registerUpdateHandler(new TimerHandler(0.7f,
							new HoldRunTimer(HoldPad.this)));

					{// fire
						if (level.player.variant == 2 && ready) {
							ready = false;
							// Fires the first bullet with an inactive body; if all are active,
							// nothing fires.
							for (i = 0; i < level.bullets.size(); i++) {
								Body bullBody = level.bullets.get(i).body;
								if (bullBody.isActive() == false) {
									level.player.playIdleAnimation();
									if (level.context.shotSound != null)
										level.context.shotSound.play();

									level.bullets.get(i)
											.setVisible(true);
									bullBody.setActive(true);

									level.bullets.get(i).setScale(.8f);
									float offset = 25f;
									level.bullets.get(i)
											.setFlippedHorizontal(false);

									// Facing picks the side: with the player at (320, 160) facing
									// right, the body goes to (345/32, 5) meters with velocity
									// (25, 0); facing left gives x 295/32 and velocity -25.
									if (level.player.isFlippedHorizontal()) {
										offset = -25;
										level.bullets.get(i)
												.setFlippedHorizontal(true);
									}

									// pixels to physics meters (32 px per meter)
									bullBody.setTransform(
											(level.player.getX() + offset)
													/ 32f,
											level.player.getY()
													/ 32f,
											0);

									level.bullets.get(i).setReady();
									level.bullets.get(i).offset = offset;
									level.bullets.get(i)
											.stopAnimation();
									level.bullets.get(i)
											.setCurrentTileIndex(0);

									bullBody.setLinearVelocity(offset, 0);
									Bullet.initialize();
									LevelScene.playPowerUpSound();
									break;
								}
							}
						}
					}

				}
			} else if (level.player.blocked == false
					&& (touchState == 1 || touchState == 0)) {
				level.holdLeftArrow.setCurrentTileIndex(1);
				level.holdRightArrow.setCurrentTileIndex(0);
				touchState = 2;
				// Clearing active makes a pending HoldRunTimer skip startRunning, since handlers
				// are not cleared here.
				active = false;

				registerUpdateHandler(new TimerHandler(3.5f,
						new HoldStartTimer(HoldPad.this)));

				registerUpdateHandler(new TimerHandler(0.01f, true,
						new HoldUpdateTimer(HoldPad.this)));

				level.player.tryJump(1);

			}
			break;

		case TouchEvent.ACTION_UP:
			ready = true;
			touchState = 0;
			// The held jump ends with the touch, so that the left half can start a run again.
			level.player.jumpHeld = false;
			// stop
			level.holdLeftArrow.setCurrentTileIndex(0);
			level.holdRightArrow.setCurrentTileIndex(0);
			clearUpdateHandlers();
			active = false;

			registerUpdateHandler(new TimerHandler(3.5f,
					new HoldReleaseTimer(HoldPad.this)));
			break;
		}
		return true;
	}
}
