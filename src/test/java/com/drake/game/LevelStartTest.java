/*
 * Opens level 1 from the level select and follows it through loading and the countdown into play.
 * During the countdown the controls are off screen, music is silent and a pad press is ignored.
 * Once the level starts, the HUD and map objects are in place, the music plays and the clock
 * counts down from 300.
 */
package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.drake.manager.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class LevelStartTest {
	@Test
	public void levelButtonLoadsTheLevelCountsDownThenStartsPlayMusicAndClock() {
		Play.levelSelect();
		// (300,590) is level 1's button, and tapping it shows the loading scene first.
		Screen.tap(300, 590);
		assertTrue(Screen.print(), Screen.print().startsWith("scene: LoadingScene"));

		// The pad, pressed as soon as the level shows and released under the curtain, moves nobody.
		Screen.waitSeconds(0.1f);
		// The pad is pressed during the countdown and released before the start.
		Screen.touch(MotionEvent.ACTION_DOWN, 300, 150);
		Screen.waitSeconds(0.4f);
		LevelScene level = (LevelScene) SceneManager.getInstance().getCurrentScene();
		String countdown = Screen.print();
		assertTrue(countdown, countdown.contains("child: CountdownScene") && countdown.contains("text \"LEVEL 1\""));
		assertFalse(level.started);
		// While the countdown runs, the controls panel is parked at y -5000, off screen.
		assertEquals(-5000, level.controlsPanel.getY(), 0);
		assertFalse(level.music.isPlaying());
		Screen.touch(MotionEvent.ACTION_UP, 300, 150);

		Screen.waitSeconds(2.6f);
		assertTrue(level.started);
		// At x 150, where the player started, the press during the countdown moved nobody.
		assertEquals(150, level.player.getX(), 1);
		assertEquals(0, level.controlsPanel.getY(), 0);
		assertTrue(level.music.isPlaying());
		String playing = Screen.print();
		for (String shown : new String[] { "child: -", "PhysicsPlayerSprite", "JumpButton", "PauseButton", "StoreButton",
				"TiledSprite arrow.png at (90,150)", "ScoreTrigger coin.png at (400,104)", "HitBlock brick.png at (700,196)",
				"TriggerBlock item_block.png at (800,196)", "LevelWalker walker.png", "text \"TIME\\n300\"" }) {
			assertTrue(shown + " in\n" + playing, playing.contains(shown));
		}
		Screen.waitSeconds(2);
		// Two seconds take 300 down to 298. The shown text is still one step behind, at 299.
		assertEquals(298, level.timeLeft);
		assertTrue(Screen.print().contains("text \"TIME\\n299\""));
	}
}
