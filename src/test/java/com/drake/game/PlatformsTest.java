/*
 * Plays levels 3, 4, 6, 7, 8 and 9 in a single run. Each check moves the player's body straight to
 * a spot with put and lets game time run. The checks cover a moving platform that carries the
 * player, a checkpoint and a retry that starts from it, an elevator's travel, a crumbling
 * platform, a swing, standing on a carrier, a falling column's speed, and the rises from a boost
 * strip and a spring pad. The static level field is reassigned whenever a retry or Play.next
 * builds a new scene, so reads always go to the current one.
 */
package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drake.engine.FallingSprite;
import com.drake.manager.GameContext;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class PlatformsTest {
	private static LevelScene level;

	/** The player's body is put at the point, then the game runs on. */
	private static void put(float x, float y, float seconds) {
		// Arguments are in pixels and the body takes physics units of 32 pixels each; the angle is
		// reset to 0.
		level.player.getBody().setTransform(x / 32, y / 32, 0);
		Screen.waitSeconds(seconds);
	}

	/** The fastest rise of the player over the time. */
	private static float rise(float seconds) {
		float speed = 0;
		// Samples the vertical velocity every 20 ms of game time and keeps the largest upward
		// value, in physics units per second.
		for (float t = 0; t < seconds; t += 0.02f) {
			Screen.waitSeconds(0.02f);
			speed = Math.max(speed, level.player.getBody().getLinearVelocity().y);
		}
		return speed;
	}

	@Test
	public void platformsMoveCarryFallAndThrowAndACheckpointIsWhereARetryStarts() {
		level = Play.level(3);
		IEntity platform = Play.find(level, MovingPlatform.class);
		put(platform.getX(), 164, 0.1f);
		// The offset measured after 0.1 s must stay within 2 pixels while the platform moves on.
		float gap = level.player.getX() - platform.getX();
		Screen.waitSeconds(0.5f);
		assertEquals("the platform carries the player", platform.getX() + gap, level.player.getX(), 2);
		Screen.waitSeconds(1.5f);
		assertEquals(platform.getX() + gap, level.player.getX(), 2);
		put(1400, 107, 0.1f);
		GameContext context = GameContext.getInstance();
		// Reaching x 1400 sets the checkpoint, which records the level's remaining time, below
		// 300.
		assertTrue("the checkpoint", context.checkpointReached && context.checkpointTime == level.timeLeft && context.checkpointTime < 300);
		// The player is dropped below the level at y -10; after 3.5 s the tap at (480,102) is the
		// retry whose start point is checked next.
		put(1100, -10, 3.5f);
		Screen.tap(480, 102);
		Screen.waitSeconds(0.2f);
		// The retry builds a new scene, so the field is read again from the game context.
		level = context.gameScene;
		assertEquals("a retry starts there", 1400, level.player.getX(), 1);
		assertEquals(context.checkpointTime, level.timeLeft);
		// The new scene's countdown is waited out before Play.next pauses it.
		Screen.waitSeconds(3); // its countdown

		level = Play.next(4);
		platform = Play.find(level, Elevator.class);
		put(platform.getX(), platform.getY() + 60, 0.1f);
		// With high starting at 0 and low at 1000, the first sample sets both.
		float high = 0, low = 1000;
		for (int i = 0; i < 30; i++) {
			Screen.waitSeconds(0.1f);
			high = Math.max(high, level.player.getY());
			low = Math.min(low, level.player.getY());
		}
		// Sampled every 0.1 s for 3 s; the player's highest and lowest y must differ by more than
		// 200 pixels.
		assertTrue("the elevator goes up its span (8 tiles) and down with the player: " + (high - low), high - low > 200);

		level = Play.next(6);
		platform = Play.find(level, CrumblingPlatform.class);
		put(platform.getX(), platform.getY() + 60, 0.3f);
		// Within 0.3 s of the player landing on it, the platform is below y 50.
		assertTrue("the crumbling platform falls", platform.getY() < 50);
		// Moves the player to ground at x 1100, off the crumbled platform, before the swing is
		// tried.
		put(1100, 107, 0.5f);
		platform = Play.find(level, Swing.class);
		// Standing 50 pixels right of the swing's position tips it to 30 degrees, within 3.
		put(platform.getX() + 50, platform.getY() + 60, 0.3f);
		assertEquals("the swing tips over to its limit", 30, platform.getRotation(), 3);

		level = Play.next(7);
		put(900, 243, 0.5f);
		assertTrue("the carrier is stood on", level.player.onGround && level.player.getY() > 200);

		level = Play.next(8);
		// Level 8's first FallingSprite child is already moving down at exactly 6 units per
		// second.
		assertEquals("the column falls", -6, Play.find(level, FallingSprite.class).body.getLinearVelocity().y, 0);

		level = Play.next(9);
		put(600, 107, 0);
		// The boost strip must give a rise faster than 10 units per second within half a second,
		// and the spring pad, landed on from y 300, faster than 24 within a second.
		assertTrue("the boost strip throws up", rise(0.5f) > 10);
		put(900, 300, 0);
		assertTrue("the spring pad throws up on landing", rise(1) > 24);
	}
}
