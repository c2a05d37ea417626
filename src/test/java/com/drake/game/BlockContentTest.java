/*
 * Robolectric test that moves through levels with the Play helper, jumping under blocks at given x
 * positions and checking the printed screen for each item's class and texture name before and
 * after the hit. The three arrays are read together by index, and a new level is loaded only when
 * the next entry's level number differs from the current one.
 */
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
		// Level 9's bricks, then a hidden block's diamond (8), balloon (5) and star (6).
		int[] levels = { 9, 9, 9, 9, 8, 5, 6 }, xs = { 1200, 1300, 1400, 1500, 500, 400, 400 };
		String[] items = { "HitBlockStarItem stars.png", "HitBlockDiamondItem diamond.png", "HitBlockMushroomItem mushroom.png",
				"Sprite balloon.png", "DiamondItem diamond.png", "Sprite balloon.png", "StarItem stars.png" };
		LevelScene level = Play.level(9);
		// The hits below therefore run with no hit sound assigned, and each must still give its
		// item.
		level.context.hitBlockSound = null; // as when its file fails to load
		for (int i = 0; i < items.length; i++) {
			if (level.levelNumber != levels[i]) {
				level = Play.next(levels[i]);
			}
			// Checking absence first makes sure each item appears because of this hit and not an
			// earlier one.
			assertFalse(Screen.print().contains(items[i]));
			Play.jumpUnder(level, xs[i]);
			String shown = Screen.print();
			assertTrue(items[i] + " in\n" + shown, shown.contains(items[i]));
		}

		// Level 6's "?" block pays a coin.
		int coins = level.coinsCollected;
		// Runs on the level left by the loop, level 6, and expects exactly one more coin.
		Play.jumpUnder(level, 600);
		assertEquals(coins + 1, level.coinsCollected);
	}
}
