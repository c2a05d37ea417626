package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class BlockContentTest {
	@Test
	public void eachContentOfEachKindOfBlockComesOutAsItsItem() {
		LevelScene level = Play.level(9);
		String[] items = { "LevelScene$3$3 stars.png", "LevelScene$3$4 diamond.png", "LevelScene$3$5 mushroom.png",
				"Sprite balloon.png" };
		for (int i = 0; i < items.length; i++) {
			assertFalse(Screen.print().contains(items[i]));
			Play.jumpUnder(level, 1200 + i * 100);
			String shown = Screen.print();
			assertTrue(items[i] + " in\n" + shown, shown.contains(items[i]));
		}

		// A "?" block's coin, and a hidden block's star, diamond and balloon.
		level = Play.next(6);
		int coins = level.coinsCollected;
		Play.jumpUnder(level, 600);
		assertEquals(coins + 1, level.coinsCollected);
		int[] levels = { 6, 8, 5 }, xs = { 400, 500, 400 };
		items = new String[] { "StarItem stars.png", "DiamondItem diamond.png", "Sprite balloon.png" };
		for (int i = 0; i < items.length; i++) {
			if (level.levelNumber != levels[i]) {
				level = Play.next(levels[i]);
			}
			Play.jumpUnder(level, xs[i]);
			String shown = Screen.print();
			assertTrue(items[i] + " in\n" + shown, shown.contains(items[i]));
		}
	}
}
