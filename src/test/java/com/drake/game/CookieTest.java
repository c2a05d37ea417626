/*
 * Starts the real activity with no saved preferences and checks the first-run notice. It must show
 * a single Close button. Pressing it closes the dialog and writes the "seen" flag to the
 * preferences file.
 */
package com.drake.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.drake.AngryPlantActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class CookieTest {
	@Test
	public void firstStartShowsTheNoticeUntilCloseSavesThatItWasSeen() {
		// The activity is built and set up here, so everything on screen comes from its own
		// start-up.
		Screen.activity = Robolectric.buildActivity(AngryPlantActivity.class).setup().get();
		Screen.waitSeconds(3);
		String screen = Screen.print();
		assertTrue(screen, screen.contains("dialog: Cookies | This game uses cookies and ads from Google. Read more in Google's privacy policy"
				+ " | buttons: [1] Close") && !screen.contains("[2]"));
		// Reading with a default of true means a missing key counts as a first run, so this passes
		// before anything is written.
		SharedPreferences cookie = RuntimeEnvironment.getApplication().getSharedPreferences("cookie_google_play_policy", 0);
		assertTrue(cookie.getBoolean("isFirstRun", true));

		assertTrue(Screen.pressDialogButton(1));
		assertFalse(Screen.print().contains("dialog:"));
		// Close alone writes false, so the next start shows no notice.
		assertFalse(cookie.getBoolean("isFirstRun", true));
	}
}
