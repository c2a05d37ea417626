/*
 * Boots the game with Play.start, which also presses the first button of the first-run notice,
 * then checks the main menu's three buttons by texture and centre, that menu music plays, and that
 * a first start both stores and applies the default volumes.
 */
package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.drake.manager.GameContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void firstStartShowsTheMenuPlaysItsMusicAndWritesAndAppliesTheDefaultVolumes() {
		Play.start();
		String menu = Screen.print();
		assertTrue(menu, menu.contains("play_button.png at (600,130)") && menu.contains("settings_button.png at (880,130)")
				&& menu.contains("exit_button.png at (320,130)"));
		GameContext game = GameContext.getInstance();
		assertTrue(game.menuMusic.isPlaying());
		SharedPreferences sound = RuntimeEnvironment.getApplication().getSharedPreferences("sound", 0);
		// The -1 default fails the check if the key was never written, so this proves that a value
		// was saved and not just that a default was read.
		assertEquals(0.2f, sound.getFloat("sound_music", -1), 0.001f);
		assertEquals(1f, sound.getFloat("sound_effects", -1), 0.001f);
		// The stored 0.2 for music and 1 for effects must also be the engine's live master
		// volumes.
		assertEquals(0.2f, game.engine.getMusicManager().getMasterVolume(), 0.001f);
		assertEquals(1f, game.engine.getSoundManager().getMasterVolume(), 0.001f);
	}
}
