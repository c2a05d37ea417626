/*
 * Seeds saved progress, then checks that the level select shows the right open and locked buttons
 * and star tiles. It also checks the page buttons, the store and leave. With page 1 finished and
 * page 2 bought, the level select opens on the second page.
 */
package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.drake.manager.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {
	private static void tapAndWait(float x, float y) {
		Screen.tap(x, y);
		Screen.waitSeconds(0.5f);
	}

	@Test
	public void savedProgressOpensLevelsWithTheirStarsAndTheButtonsPageAndLeave() {
		SharedPreferences levels = RuntimeEnvironment.getApplication().getSharedPreferences("levels", 0);
		// Levels 1 to 3 saved with 1, 2 and 3 stars. The next level, 4, is open.
		levels.edit().putString("points0", "100,1;500,2;900,3;").commit();
		LevelSelectScene select = Play.levelSelect();
		String page = Screen.print();
		// Level 4's button at (750,590) uses tile 0, and level 5's at (900,590) uses tile 2.
		assertTrue(page, page.contains("level_button.png at (750,590) 110x110 tile 0") && page.contains("text \"4\"")
				&& page.contains("level_button.png at (900,590) 110x110 tile 2"));
		// The star tile is the star count minus one. Level 4 has no stars row.
		assertTrue(page, page.contains("stars.png at (300,540) 96x40 tile 0") && page.contains("stars.png at (450,540) 96x40 tile 1")
				&& page.contains("stars.png at (600,540) 96x40 tile 2") && !page.contains("stars.png at (750,540)"));

		// (1120,370) is the next-page arrow.
		tapAndWait(1120, 370);
		assertEquals(1, select.currentPage);
		page = Screen.print();
		// Page 2, not yet bought, shows its first button with tile 2.
		assertTrue(page, page.contains("PreviousPageButton page_button.png at (80,370)") && page.contains("level_button.png at (300,590) 110x110 tile 2"));
		tapAndWait(80, 370);
		assertEquals(0, select.currentPage);
		assertTrue(Screen.print().contains("level_button.png at (300,590) 110x110 tile 0"));

		// (1080,120) opens the store, and (600,85) closes it.
		tapAndWait(1080, 120);
		assertTrue(Screen.print().contains("child: StoreScene"));
		tapAndWait(600, 85);
		assertTrue(Screen.print().contains("child: -"));
		// (120,120) leaves to the main menu.
		tapAndWait(120, 120);
		assertTrue(SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);

		// A finished first page and the bought second one: the level select opens on page 2, level 21 open.
		levels.edit().putString("points0", "100,1;".repeat(20)).putBoolean("world_unlocked1", true).commit();
		tapAndWait(600, 130);
		select = (LevelSelectScene) SceneManager.getInstance().getCurrentScene();
		assertEquals(1, select.currentPage);
		page = Screen.print();
		assertTrue(page, page.contains("level_button.png at (300,590) 110x110 tile 0") && page.contains("text \"21\""));
		// The back key also returns to the main menu.
		Screen.back();
		Screen.waitSeconds(0.5f);
		assertTrue(SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);
	}
}
