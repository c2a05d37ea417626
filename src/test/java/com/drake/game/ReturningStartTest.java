/*
 * Sets isFirstRun to false in the notice's preferences before the activity is built. After
 * loading, the main menu must be the current scene with no dialog showing, unlike Play.start,
 * which has a notice button to press.
 */
package com.drake.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drake.AngryPlantActivity;
import com.drake.manager.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class ReturningStartTest {
	@Test
	public void aStartAfterTheNoticeWasClosedShowsNoNotice() {
		RuntimeEnvironment.getApplication().getSharedPreferences("cookie_google_play_policy", 0).edit()
				.putBoolean("isFirstRun", false).commit();
		Screen.activity = Robolectric.buildActivity(AngryPlantActivity.class).setup().get();
		Screen.waitSeconds(3);
		assertTrue(SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);
		assertFalse(Screen.print().contains("dialog:"));
	}
}
