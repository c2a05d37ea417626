/*
 * Finishes levels 1 and 2 by putting the player at their goals and answers the rate dialog that
 * follows each one. OK opens a market page and sets gameRated, the next button starts level 2, and
 * the third button sets gameRated without opening anything.
 */
package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.drake.manager.GameContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class RateTest {
	@Test
	public void okOpensTheStorePageAndNeverOnlyStopsTheRateDialogAndNextPlaysTheNextLevel() {
		SharedPreferences levels = RuntimeEnvironment.getApplication().getSharedPreferences("levels", 0);
		Play.reachGoal(Play.level(1), 1600);
		// Waits 2.5 s of game time after the results before the dialog is expected.
		Screen.waitSeconds(2.5f);
		// Buttons are numbered as Screen prints them: the visible ones among positive, negative
		// and neutral, in that order.
		assertTrue(Screen.pressDialogButton(1)); // OK
		String screen = Screen.print();
		assertTrue(screen, screen.contains("opened: android.intent.action.VIEW market://details?id=con.titane.dramonworld.adventures"));
		assertTrue(levels.getBoolean("gameRated", false));

		Screen.tap(800, 60); // next
		Screen.waitSeconds(3);
		LevelScene level = GameContext.getInstance().gameScene;
		assertEquals(2, level.levelNumber);
		assertTrue(level.started);

		// Clearing the flag makes the game ask again after level 2.
		levels.edit().remove("gameRated").commit(); // as if never rated
		Play.reachGoal(level, 1900);
		Screen.waitSeconds(2.5f);
		assertTrue(Screen.pressDialogButton(3)); // never
		assertTrue(levels.getBoolean("gameRated", false));
		screen = Screen.print();
		// Neither an opened intent nor a dialog still showing appears in the printout.
		assertFalse(screen, screen.contains("opened:") || screen.contains("dialog:"));
	}
}
