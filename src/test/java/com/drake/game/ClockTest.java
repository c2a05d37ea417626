/*
 * Checks level 1's countdown clock in four phases: the shown text, the "HURRY UP!" warning at 50,
 * the pause while input is blocked, and the end at zero. At zero the player is removed, and the
 * game-over screen comes only a few seconds later.
 */
package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class ClockTest {
	@Test
	public void theClockCountsDownHurriesAtFiftyStopsWhileInputIsBlockedAndEndsTheLevelAtZero() {
		LevelScene level = Play.level(1);
		// Starting at 51 means a single tick crosses the 50 threshold.
		level.timeLeft = 51;
		Screen.waitSeconds(1);
		assertEquals("TIME\n51", level.timerText.getText().toString());
		assertFalse(Screen.print().contains("HURRY UP!"));
		Screen.waitSeconds(1);
		assertEquals("TIME\n50", level.timerText.getText().toString());
		assertTrue(Screen.print().contains("text \"HURRY UP!\" at (600,450)"));
		Screen.waitSeconds(0.5f);
		// Half a second after the warning, the timer text is scaled up.
		assertTrue(level.timerText.getScaleX() > 1);

		int left = level.timeLeft;
		// While input is blocked, two seconds pass and the clock does not move.
		level.inputBlocked = true;
		Screen.waitSeconds(2);
		assertEquals(left, level.timeLeft);
		level.inputBlocked = false;

		// From 1, the next tick reaches zero and removes the player.
		level.timeLeft = 1;
		Screen.waitSeconds(2);
		assertTrue(level.player.removed);
		// "TIME OUT" comes with the game-over screen, not at the moment of death.
		assertFalse(Screen.print().contains("TIME OUT"));
		Screen.waitSeconds(3);
		String screen = Screen.print();
		assertTrue(screen, screen.contains("child: GameOverScene") && screen.contains("text \"TIME OUT\""));
	}
}
