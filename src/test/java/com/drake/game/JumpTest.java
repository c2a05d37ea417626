/*
 * Checks the JUMP button on level 1. It jumps from the ground, and again after landing. In mid-air
 * it does nothing while unpowered, and jumps again while star-powered. footContacts counts the
 * player's ground contacts, which is 0 while airborne.
 */
package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class JumpTest {
	/**
	 * The player's vertical speed, which is below 0 while falling.
	 */
	private static float vy(LevelScene level) {
		return level.player.getBody().getLinearVelocity().y;
	}

	@Test
	public void jumpButtonJumpsFromTheGroundAgainAfterLandingAndInMidAirOnlyWhenStarPowered() {
		LevelScene level = Play.level(1);
		float ground = level.player.getY();
		// Runs twice, so the second jump shows that landing resets the ability to jump.
		for (int jump = 1; jump <= 2; jump++) {
			Screen.tap(600, 20);
			Screen.waitSeconds(0.2f);
			assertEquals("jump " + jump + " leaves the ground", 0, level.footContacts);
			assertTrue(level.player.getY() > ground + 50);
			Screen.waitSeconds(0.8f);
			assertTrue("jump " + jump + " lands", level.footContacts > 0);
			// Each jump lands back on the start height, within 1 px.
			assertEquals(ground, level.player.getY(), 1);
		}

		// Pressed again in mid-air, a normal jump does nothing: the player keeps falling.
		Screen.tap(600, 20);
		Screen.waitSeconds(0.4f);
		// 0.4 s after the jump, the player is falling.
		assertTrue(vy(level) < 0);
		Screen.tap(600, 20);
		Screen.waitSeconds(0.05f);
		assertTrue("no jump in mid-air: vy " + vy(level), vy(level) < 0);
		Screen.waitSeconds(1);

		// Star-powered, the quick jump works in mid-air too.
		level.player.startPowerMode(1);
		Screen.waitSeconds(0.1f);
		Screen.tap(600, 20);
		Screen.waitSeconds(0.4f);
		assertTrue(vy(level) < 0);
		Screen.tap(600, 20);
		Screen.waitSeconds(0.05f);
		assertTrue("a powered jump in mid-air: vy " + vy(level), vy(level) > 10);
	}
}
