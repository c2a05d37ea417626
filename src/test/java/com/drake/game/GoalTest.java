/*
 * Sends the player into level 1's goal pole and checks the whole goal sequence. It checks the
 * score bonus, the slide down the pole, the walk to the right on the ground, and the clock staying
 * frozen throughout. The results screen with "LEVEL COMPLETE" appears about 3.3 s after the catch.
 */
package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class GoalTest {
	@Test
	public void thePoleGivesTheHeightBonusStopsTheClockAndTheWalkOffEndsInTheResults() {
		LevelScene level = Play.level(1);
		int score = level.score;
		// Caught halfway up the 400 px pole, whose flag is at y 440: 300 / 440 is in the 1000 tier,
		// and 500 for each point of the player's active state (2) comes on top.
		level.player.getBody().setTransform(1590 / 32f, 300 / 32f, 0);
		Screen.waitSeconds(0.1f);
		// The height tier gives 1000 and the active state of 2 at 500 each gives 1000, for 2000 on
		// top of the old score.
		assertEquals(score + 1000 + 1000, level.score);
		assertTrue(level.inputBlocked && level.player.removed);
		int time = level.timeLeft;
		Screen.waitSeconds(0.4f);
		// The player slides down at 24 px left of the pole's x of 1600.
		assertEquals("slides down the pole", 1600 - 24, level.player.getX(), 1);
		assertTrue(level.player.getY() > 107 && level.player.getY() < 170);
		Screen.waitSeconds(1.3f);
		// Then he walks 423 px to the right along the ground, at y 107.
		assertEquals("then walks off on the ground", 1600 - 24 + 423, level.player.getX(), 1);
		assertEquals(107, level.player.getY(), 1);
		assertEquals("the clock stood still", time, level.timeLeft);
		Screen.waitSeconds(1.6f);
		String screen = Screen.print();
		assertTrue(screen, screen.contains("LEVEL COMPLETE"));
	}
}
