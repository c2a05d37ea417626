/*
 * Robolectric test that plays levels 1 and 2 with the Play helper and checks what blocks do when
 * jumped under: a coin run, a one-time item, bump versus break by player size, and a hidden block.
 * The steps share one level and run in order, so each check starts from the state the one before
 * left.
 */
package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drake.engine.items.CoinPopup;
import com.drake.engine.items.RisingCoin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class BlockTest {
	@Test
	public void blocksHitFromBelowPayCoinsBumpBreakOrGiveTheirContentOnce() {
		LevelScene level = Play.level(1);
		// Runs before any block hit; the score checks below are measured from the score after it.
		Play.stomp(level);

		// The coin brick pays a coin and 50 a hit while its coin run lasts.
		int score = level.score;
		Play.jumpUnder(level, 700);
		assertEquals(1, level.coinsCollected);
		assertEquals(score + 50, level.score);
		assertNotNull(Play.find(level, RisingCoin.class));
		// The screen printout must hold a "1" text drawn at the hit x.
		assertTrue(Screen.print().contains("text \"1\" at (700,670)"));
		Play.jumpUnder(level, 700);
		assertEquals(2, level.coinsCollected);
		assertEquals(score + 100, level.score);

		// The "?" block gives its mushroom once.
		Play.jumpUnder(level, 800);
		assertNotNull(Play.find(level, TriggerBlockMushroomItem.class));
		int children = level.getChildCount();
		Play.jumpUnder(level, 800);
		// An equal child count shows the second hit added no entity.
		assertEquals(children, level.getChildCount());

		// A plain brick only bumps for a small player and breaks for a big one.
		// The brick at 868,476 on the map fills grid cell [868 / 32][476 / 32].
		HitBlock brick = (HitBlock) level.blocks[27][14];
		// Example: 868 / 32 = 27 and 476 / 32 = 14 in integer division, giving blocks[27][14].
		score = level.score;
		Play.jumpUnder(level, 900);
		assertEquals(0, level.bricksBroken);
		assertTrue(brick.isVisible());
		assertEquals(score, level.score);
		// Variant 1 is the big player that breaks bricks; the one-second wait lets the change
		// settle before the next jump.
		level.player.setVariant(1);
		Screen.waitSeconds(1);
		Play.jumpUnder(level, 900);
		assertEquals(1, level.bricksBroken);
		assertEquals(score + 10, level.score);
		assertFalse(brick.isVisible());
		// A broken brick also leaves its grid cell empty, not just hidden.
		assertNull(level.blocks[27][14]);

		// Level 2's hidden block is found from below: it shows and pays a coin.
		level = Play.next(2);
		ItemBlock hidden = Play.find(level, ItemBlock.class);
		assertFalse(hidden.isVisible());
		int coins = level.coinsCollected;
		Play.jumpUnder(level, 600);
		assertTrue(hidden.isVisible());
		assertEquals(1, level.blocksFound);
		assertEquals(coins + 1, level.coinsCollected);
		// An absolute 50 holds because Play.next gives a fresh level.
		assertEquals(50, level.score);
		assertNotNull(Play.find(level, CoinPopup.class));
	}
}
