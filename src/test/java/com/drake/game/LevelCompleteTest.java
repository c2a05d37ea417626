/*
 * Finishes level 1 twice and checks the results screen. The score counts up and the stars are lit.
 * The score is saved, the totals for the platform's game services are updated, and the buttons
 * stay inactive until the count-up ends. Scores are sent only after sign-in, and the rate dialog
 * shows only for a new high score.
 */
package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.drake.manager.SceneManager;
import com.google.android.gms.common.api.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class LevelCompleteTest {
	/** The result stars' tiles, left to right: 0 lit, 1 not. */
	private static String stars(String screen) {
		return screen.replaceAll("[^\\n]*result_star.png[^\\n]*tile (\\d)|[^\\n]*\\n?", "$1");
	}

	@Test
	public void theResultsCountUpLightStarsSaveAndSubmitTheScoreAndTheirButtonsWaitForTheCountUp() {
		SharedPreferences levels = RuntimeEnvironment.getApplication().getSharedPreferences("levels", 0);
		SharedPreferences totals = RuntimeEnvironment.getApplication().getSharedPreferences("play_games", 0);
		// A stored coin total of 150 becomes the achievement's increment.
		totals.edit().putInt("coinsCollectedGP", 150).commit();
		LevelScene level = Play.level(1);
		b playGames = level.context.playGamesClient;
		// The low landing's 500 and the state bonus of 1000: 1500, 75% of level 1's maximum
		Play.reachGoal(level, 1600);
		String screen = Screen.print();
		// Right after the goal, the count-up has not yet reached 1500.
		assertTrue(screen, screen.contains("text \"LEVEL COMPLETE\"") && !screen.contains("\\n1500\""));
		assertEquals("1500,2;", levels.getString("points0", ""));
		assertEquals(1500, totals.getInt("totalScoreGP", 0));
		assertEquals("this level counts as finished", 1, totals.getInt("levelsFinishedGP", 0));
		// Signed out, nothing has been submitted yet.
		assertTrue(playGames.getScores().isEmpty());
		// This replay tap falls during the count-up, so it does nothing. The same level is still
		// current below.
		Screen.tap(400, 60); // replay, before the count-up is over
		// The leaderboard tap signs in while the results are still up.
		Screen.tap(540, 600); // leaderboards, signed out: signs in
		Screen.waitSeconds(2.5f);
		screen = Screen.print();
		assertTrue(screen, screen.contains("\\n1500\"") && screen.contains("text \"NEW HIGH SCORE!\"") && stars(screen).equals("001"));
		assertTrue(screen, screen.contains("dialog:  | Do you enjoy the game? Please rate it! | buttons: [1] OK [2] Later [3] Never"));
		Screen.pressDialogButton(2); // later
		// Choosing Later leaves gameRated unset, so the dialog can show again.
		assertFalse(levels.getBoolean("gameRated", false));
		assertSame(level, SceneManager.getInstance().getCurrentScene());

		Screen.tap(400, 60); // replay
		Screen.waitSeconds(3);
		Play.reachGoal((LevelScene) SceneManager.getInstance().getCurrentScene(), 1600);
		Screen.waitSeconds(3);
		screen = Screen.print();
		// An equal second score is not a new high. It shows "HIGH SCORE 1500" and brings no
		// dialog.
		assertTrue(screen, screen.contains("text \"HIGH SCORE 1500\"") && stars(screen).equals("001") && !screen.contains("dialog:"));
		assertEquals("1500,2;", levels.getString("points0", ""));
		// The total leaderboard adds both runs: 1500 plus 1500 is 3000.
		assertEquals(3000, (long) playGames.getScores().get("CgkI_placeholder_leaderboard_total_score"));
		// The finished-levels count stays 1 after level 1 is finished a second time.
		assertEquals(1, (long) playGames.getScores().get("CgkI_placeholder_leaderboard_finished_levels"));
		assertEquals(150, (int) playGames.getIncrements().get("CgkI_placeholder_achievement_100_coins_collected"));

		Screen.tap(600, 60); // levels
		Screen.waitSeconds(0.5f);
		screen = Screen.print();
		// Level 2's button now uses tile 0, and level 1 keeps its two-star tile 1.
		assertTrue(screen, screen.contains("level_button.png at (450,590) 110x110 tile 0") && screen.contains("stars.png at (300,540) 96x40 tile 1"));
	}
}
