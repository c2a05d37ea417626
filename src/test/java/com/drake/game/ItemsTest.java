/*
 * Walks or drops the player onto each kind of item and checks what it pays and what it does to the
 * player. The items are coins, star, diamond, mushroom and super mushroom. Blocks are hit from
 * below with Play.jumpUnder to release their items. The helper take returns the change in score.
 */
package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
	/** The player dropped onto the item; the points it paid. */
	private static int take(LevelScene level, IEntity item) {
		int score = level.score;
		level.player.getBody().setTransform(item.getX() / 32, item.getY() / 32, 0);
		Screen.waitSeconds(0.1f);
		assertFalse(item.isVisible());
		return level.score - score;
	}

	@Test
	public void coinsStarDiamondAndBothMushroomsPayOnceAndPowerOrGrowThePlayer() {
		LevelScene level = Play.level(1);
		// The walker is stomped before the score is read, so its points do not count toward the
		// coins.
		Play.stomp(level);

		// Walking over the five coins pays 50 each, once.
		int score = level.score;
		// Pressing at 300 walks right over the coins for 1.3 s. Pressing at 100 walks back left,
		// so each coin is passed twice but pays once.
		Screen.touch(MotionEvent.ACTION_DOWN, 300, 150);
		Screen.waitSeconds(1.3f);
		Screen.touch(MotionEvent.ACTION_DOWN, 100, 150);
		Screen.waitSeconds(1.3f);
		Screen.touch(MotionEvent.ACTION_UP, 100, 150);
		assertTrue(level.player.getX() < 400);
		// Five coins at 50 each is 250.
		assertEquals(score + 250, level.score);

		level = Play.next(2);
		Play.jumpUnder(level, 500);
		// The star item is looked up in the item layer, not the level root.
		assertEquals(250, take(level, Play.find(level.itemLayer, TriggerBlockStarItem.class)));
		assertTrue(level.player.isPowered());
		// 15.7 s covers the 15 s power and a little more, after which the level's own track plays
		// again.
		Screen.waitSeconds(15.7f);
		assertTrue("the power's track stops after 15 s", !level.context.starBonusMusic.isPlaying() && level.music.isPlaying());
		Play.jumpUnder(level, 700);
		assertEquals(350, take(level, Play.find(level, HitBlockDiamondItem.class)));

		// Level 14's two "?" blocks: the first grows the small player, the second gives the fire power.
		level = Play.next(14);
		Play.jumpUnder(level, 200);
		assertEquals(100, take(level, Play.find(level, TriggerBlockMushroomItem.class)));
		assertEquals(1, level.player.variant);
		Play.jumpUnder(level, 500);
		// The super mushroom is looked up in the item layer too. It raises variant from 1 to 2.
		assertEquals(100, take(level, Play.find(level.itemLayer, TriggerBlockSuperMushroomItem.class)));
		assertEquals(2, level.player.variant);
	}
}
