/*
 * Puts the player in fire form on level 1 and works the hold pad's three uses. A bullet bounces
 * and defeats the walker. Three bullets can fly at once, one per touch. The held right half jumps
 * higher than the JUMP button, and holding with a direction makes the player run. Sampling in 0.02
 * s steps tracks the player's peak height and the bullet's bounce.
 */
package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.drake.enemy.EnemySprite;
import com.drake.engine.Bullet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class HoldPadTest {
	/**
	 * Waits the given time in 0.02 s steps and returns the highest y the player reached.
	 */
	private static float peak(LevelScene level, float seconds) {
		float top = 0;
		for (float t = 0; t < seconds; t += 0.02f) {
			Screen.waitSeconds(0.02f);
			top = Math.max(top, level.player.getY());
		}
		return top;
	}

	@Test
	public void holdPadFiresBulletsInFireFormRunsAndJumpsHigher() {
		LevelScene level = Play.level(1);
		EnemySprite walker = Play.find(level, EnemySprite.class);
		level.player.setVariant(2);
		Screen.waitSeconds(1.2f);

		// A bullet flies the way the player faces, bounces off the ground and knocks the walker away.
		Screen.tap(900, 110);
		Bullet bullet = level.bullets.get(0);
		// The bullet flies right at 25 because the player faces right.
		assertEquals(25, bullet.body.getLinearVelocity().x, 0);
		float bounce = 0;
		// Follows the bullet for up to 1.2 s, until it hits the walker and its body turns off,
		// keeping the highest upward speed, which comes from the bounce.
		for (int i = 0; i < 60 && bullet.body.isActive(); i++) {
			Screen.waitSeconds(0.02f);
			bounce = Math.max(bounce, bullet.body.getLinearVelocity().y);
		}
		assertEquals(8, bounce, 0.6f);
		assertTrue(walker.isDefeated());
		// The defeated walker pays 100.
		assertEquals(100, level.score);

		// Facing left, one bullet a touch (sliding to the jump half and back fires no more) while the pool of three lasts.
		Screen.tap(100, 150);
		// Each pass makes one touch that slides to the jump half and back. The count of bullets in
		// flight is 1, 2, 3, then stays 3 on the fourth touch, because the pool holds three.
		for (int touch = 1; touch <= 4; touch++) {
			Screen.touch(MotionEvent.ACTION_DOWN, 900, 110);
			Screen.touch(MotionEvent.ACTION_MOVE, 1100, 110);
			Screen.touch(MotionEvent.ACTION_MOVE, 900, 110);
			Screen.touch(MotionEvent.ACTION_UP, 900, 110);
			int flying = 0;
			for (Bullet shot : level.bullets) {
				if (shot.body.isActive()) {
					flying++;
					assertEquals(-25, shot.body.getLinearVelocity().x, 0);
				}
			}
			assertEquals(Math.min(touch, 3), flying);
		}
		// Waits 1.5 s so the bullets end before the jump checks.
		Screen.waitSeconds(1.5f);

		// The right half held jumps higher than the JUMP button.
		Screen.tap(600, 20);
		float jump = peak(level, 1.2f);
		// Holding the right half instead of tapping JUMP gives the higher jump.
		Screen.touch(MotionEvent.ACTION_DOWN, 1100, 110);
		float held = peak(level, 1.2f);
		Screen.touch(MotionEvent.ACTION_UP, 1100, 110);
		assertTrue(jump + " < " + held, held > jump + 100);

		// Held, the left half makes the player run after 0.7 s, and walk again 3.5 s after release.
		Screen.touch(MotionEvent.ACTION_DOWN, 100, 150);
		Screen.touch(MotionEvent.ACTION_DOWN, 900, 110);
		Screen.waitSeconds(0.6f);
		// At 0.6 s the player still walks at -11. By 0.8 s he has switched to the running speed of
		// -18.
		assertEquals(-11, level.player.getBody().getLinearVelocity().x, 0);
		Screen.waitSeconds(0.2f);
		assertEquals(-18, level.player.getBody().getLinearVelocity().x, 0);
		Screen.touch(MotionEvent.ACTION_UP, 900, 110);
		// After release, the run lasts about 3.5 s: still -18 at 3.4 s, back to -11 at 3.6 s.
		Screen.waitSeconds(3.4f);
		assertEquals(-18, level.player.getBody().getLinearVelocity().x, 0);
		Screen.waitSeconds(0.2f);
		assertEquals(-11, level.player.getBody().getLinearVelocity().x, 0);
	}
}
