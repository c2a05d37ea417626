/*
 * Pauses level 1 with the button at (80,650) and goes through the pause menu. Pausing moves the
 * controls panel off screen, stops the music and holds the countdown, and resume undoes all three.
 * The back key reopens the pause. The Play Games buttons sign in first and open leaderboards and
 * achievements afterwards. The store opens over the pause and closes back to it, replay builds a
 * new level scene, and the menu button leads to the level select.
 */
package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.drake.manager.GameContext;
import com.drake.manager.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	@Test
	public void pauseStopsTheLevelAndItsButtonsResumeReplayLeaveOpenTheStoreAndSignInToPlayGames() {
		LevelScene level = Play.level(1);
		Screen.tap(80, 650);
		String screen = Screen.print();
		assertTrue(screen, screen.contains("child: PauseScene") && screen.contains("text \"PAUSE\""));
		// Pausing puts the controls panel at y -1000, off the screen; resume puts it back at 0.
		assertEquals(-1000, level.controlsPanel.getY(), 0);
		assertFalse(level.music.isPlaying());
		int left = level.timeLeft;
		Screen.waitSeconds(2);
		// timeLeft is unchanged after two seconds of game time, so the countdown does not run
		// while paused.
		assertEquals(left, level.timeLeft);

		Screen.tap(400, 102); // resume
		// "-" is what the printout shows when there is no child scene, so resume has removed the
		// pause scene.
		assertTrue(Screen.print().contains("child: -"));
		assertEquals(0, level.controlsPanel.getY(), 0);
		assertTrue(level.music.isPlaying());

		Screen.back();
		assertTrue(Screen.print().contains("child: PauseScene"));
		// Screen.print drains the intents it reports, so this print shows that the first tap
		// opened nothing. The leaderboards intent from the second tap shows up in the next print
		// along with the achievements intent.
		Screen.tap(600, 602); // leaderboards, signed out: signs in
		assertTrue(GameContext.getInstance().playGamesClient.d());
		assertFalse(Screen.print().contains("opened:"));
		Screen.tap(600, 602);
		Screen.tap(480, 602); // achievements
		screen = Screen.print();
		assertTrue(screen, screen.contains("opened: com.google.android.gms.games.SHOW_LEADERBOARDS")
				&& screen.contains("opened: com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
		Screen.tap(720, 602); // store
		assertTrue(Screen.print().contains("child: PauseScene > StoreScene"));
		Screen.tap(600, 85);
		// Matching "PauseScene hud" means PauseScene is now the last child, so closing the store
		// returned to the pause menu.
		assertTrue(Screen.print().contains("child: PauseScene hud"));

		Screen.tap(600, 102); // replay
		// Three seconds covers the new level's countdown, after which it reports started.
		Screen.waitSeconds(3);
		LevelScene again = (LevelScene) SceneManager.getInstance().getCurrentScene();
		assertNotSame(level, again);
		assertTrue(again.started);
		// The back key pauses the replayed level, which gives the pause menu's menu button
		// something to act on.
		Screen.back();
		Screen.tap(800, 102); // menu
		Screen.waitSeconds(0.5f);
		assertTrue(SceneManager.getInstance().getCurrentScene() instanceof LevelSelectScene);
	}
}
