/*
 * Finishes level 21, the last one, and checks the closing screen. It also checks that the score is
 * saved under the second page's key, and that the menu button opens the level select on that page.
 */
package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drake.manager.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class GameFinishedTest {
	@Test
	public void theLastLevelEndsTheGameSavesItsScoreAndItsMenuButtonOpensItsPage() {
		// The player is brought to the goal at x 1150 px.
		Play.reachGoal(Play.level(21), 1150);
		String screen = Screen.print();
		assertTrue(screen, screen.contains("text \"CONGRATULATIONS!\"") && screen.contains("text \"You've finished every level.\"")
				&& !screen.contains("LEVEL COMPLETE") && !screen.contains("dialog:"));
		// "points1" holds the second page's entries as "score,stars;" pairs, and level 21 is its
		// first.
		assertEquals("1500,3;", RuntimeEnvironment.getApplication().getSharedPreferences("levels", 0).getString("points1", ""));

		// The button at (600,60) on the closing screen is the menu.
		Screen.tap(600, 60); // menu
		Screen.waitSeconds(0.5f);
		LevelSelectScene select = (LevelSelectScene) SceneManager.getInstance().getCurrentScene();
		assertEquals(1, select.currentPage);
		screen = Screen.print();
		// Level 21's button is at the first slot of the page, and its stars use tile 2, which is
		// three stars.
		assertTrue(screen, screen.contains("text \"21\" at (300,585)") && screen.contains("stars.png at (300,540) 96x40 tile 2"));
	}
}
