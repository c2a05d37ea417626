/*
 * Lets level 1's walker kill the small player, then works every button of the game-over screen.
 * Achievements and leaderboards first sign in, then open their screens. The store opens and
 * closes. Retry builds a new level, and menu goes to the level select.
 */
package com.drake.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.drake.manager.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {
	/** The small player is put in the walker's way and waits there until the game-over screen is up. */
	private static String dieByTheWalker(LevelScene level) {
		// This puts the player at x 1000 px, y 110 px, in the walker's path.
		level.player.getBody().setTransform(new Vector2(1000 / 32f, 110 / 32f), 0);
		// Checks once a second for up to 10 s, since the death and the game-over screen take a few
		// seconds.
		for (int i = 0; i < 10 && !Screen.print().contains("GameOverScene"); i++) {
			Screen.waitSeconds(1);
		}
		return Screen.print();
	}

	@Test
	public void theGameOverButtonsRetryLeaveOpenTheStoreAndSignInToPlayGames() {
		LevelScene level = Play.level(1);
		String screen = dieByTheWalker(level);
		assertTrue(screen, screen.contains("child: GameOverScene") && screen.contains("text \"GAME OVER\""));
		assertTrue(level.player.removed);
		// The pause button's place is tapped to show that it no longer responds.
		Screen.tap(80, 650); // the level's pause button is gone with the level's controls
		screen = Screen.print();
		assertTrue(screen, screen.contains("child: GameOverScene hud") && !screen.contains("PauseButton"));

		// While signed out, the first tap only signs in. The second tap, made after sign-in, opens
		// achievements.
		Screen.tap(480, 602); // achievements, signed out: signs in
		assertFalse(Screen.print().contains("opened:"));
		Screen.tap(480, 602);
		Screen.tap(600, 602); // leaderboards
		screen = Screen.print();
		assertTrue(screen, screen.contains("opened: com.google.android.gms.games.SHOW_ACHIEVEMENTS")
				&& screen.contains("opened: com.google.android.gms.games.SHOW_LEADERBOARDS"));
		Screen.tap(720, 602); // store
		assertTrue(Screen.print().contains("child: GameOverScene > StoreScene"));
		// (600,85) is the store's close button, which brings back the game-over HUD.
		Screen.tap(600, 85);
		assertTrue(Screen.print().contains("child: GameOverScene hud"));

		Screen.tap(480, 102); // retry
		Screen.waitSeconds(3);
		LevelScene again = (LevelScene) SceneManager.getInstance().getCurrentScene();
		assertNotSame(level, again);
		assertTrue(again.started && !again.player.removed);
		// The retried level has its own walker, and it ends the same way, which shows the level
		// was rebuilt.
		assertTrue(dieByTheWalker(again).contains("child: GameOverScene"));
		Screen.tap(720, 102); // menu
		Screen.waitSeconds(0.5f);
		assertTrue(SceneManager.getInstance().getCurrentScene() instanceof LevelSelectScene);
	}
}
