package com.drake.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class BlockContentTest {
	@Test
	public void eachBrickContentComesOutAsItsItem() {
		LevelScene level = Play.level(9);
		String[] items = { "LevelScene$3$3 stars.png", "LevelScene$3$4 diamond.png", "LevelScene$3$5 mushroom.png",
				"Sprite balloon.png" };
		for (int i = 0; i < items.length; i++) {
			assertFalse(Screen.print().contains(items[i]));
			Play.jumpUnder(level, 1200 + i * 100);
			String shown = Screen.print();
			assertTrue(items[i] + " in\n" + shown, shown.contains(items[i]));
		}
	}
}
