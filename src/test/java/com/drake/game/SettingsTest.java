/*
 * Opens settings from the main menu and drags the two volume sliders. The music slider changes the
 * engine's music volume while it is held but saves to preferences only on release. The effects
 * slider, dragged to the far left, mutes effects without touching music, and (600,290) returns to
 * the menu.
 */
package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.drake.manager.GameContext;

import org.andengine.engine.Engine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Test
	public void slidersSetTheVolumesLiveSaveThemOnReleaseAndBackReturnsToTheMenu() {
		Play.start();
		Engine engine = GameContext.getInstance().engine;
		SharedPreferences sound = RuntimeEnvironment.getApplication().getSharedPreferences("sound", 0);
		Screen.tap(880, 130);
		assertTrue(Screen.print().contains("child: SettingsScene"));

		// The music slider sits at 0.2 of its track; the finger's x less 300 places it.
		Screen.touch(MotionEvent.ACTION_DOWN, 480, 535);
		// Both values are checked before ACTION_UP to tell the live change from the save, which
		// happens only on release.
		Screen.touch(MotionEvent.ACTION_MOVE, 900, 535);
		assertEquals(0.5f, engine.getMusicManager().getMasterVolume(), 0.001f);
		assertEquals(0.2f, sound.getFloat("sound_music", -1), 0.001f);
		Screen.touch(MotionEvent.ACTION_UP, 900, 535);
		assertEquals(0.5f, sound.getFloat("sound_music", -1), 0.001f);

		// The effects slider, at full volume, is held at the left end of its track.
		Screen.touch(MotionEvent.ACTION_DOWN, 800, 700);
		Screen.touch(MotionEvent.ACTION_MOVE, 100, 700);
		Screen.touch(MotionEvent.ACTION_UP, 100, 700);
		assertEquals(0f, engine.getSoundManager().getMasterVolume(), 0.001f);
		assertEquals(0f, sound.getFloat("sound_effects", -1), 0.001f);
		// Music stays at 0.5 after the effects drag, so each slider drives only its own manager.
		assertEquals(0.5f, engine.getMusicManager().getMasterVolume(), 0.001f);

		// The 0.1 s wait lets the menu replace the settings child before the print.
		Screen.tap(600, 290);
		Screen.waitSeconds(0.1f);
		String menu = Screen.print();
		assertTrue(menu, menu.contains("child: MenuScene") && menu.contains("play_button.png at (600,130)"));
	}
}
