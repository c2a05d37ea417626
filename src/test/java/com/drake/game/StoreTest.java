/*
 * Seeds 250 coins in the saved preferences, plays level 1 and checks both stores. Stomping an
 * enemy and jumping under the block at x 700 together add one coin, which the free-coins store
 * counts and keeps on close. The store opened from the level refuses an item that costs more than
 * the coins held and sells a cheaper one, saving its unlock. The video and offerwall buttons only
 * add requests to their ad objects. Closing the store applies the bought item as the player's
 * variant and resumes the level.
 */
package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.drake.AngryPlantActivity;
import com.drake.manager.GameContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	@Test
	public void theShopSellsForCoinsSendsRewardsToTheAdServicesAndItsCloseAppliesWhatWasBought() {
		SharedPreferences coins = RuntimeEnvironment.getApplication().getSharedPreferences("play_games", 0);
		SharedPreferences unlocks = RuntimeEnvironment.getApplication().getSharedPreferences("in_app_billing_prefs", 0);
		coins.edit().putInt("coinsCollectedGP", 250).commit();
		LevelScene level = Play.level(1);
		AngryPlantActivity activity = GameContext.getInstance().activity;
		// The free-coins store shows the coins taken in the level too, and its close keeps them.
		Play.stomp(level);
		// (1120,668), at the top-right, opens the free-coins store: 250 saved plus 1 collected is
		// 251.
		Play.jumpUnder(level, 700);
		Screen.tap(1120, 668);
		assertTrue(Screen.print().contains("text \"COINS 251\""));
		Screen.tap(600, 85);
		assertEquals(251, level.coinsCollected);

		// (80,550) opens the store over the level, and the controls panel goes to y -5000 while
		// the store shows.
		Screen.tap(80, 550);
		String store = Screen.print();
		assertTrue(store, store.contains("child: StoreScene") && store.contains("text \"COINS 251\""));
		assertEquals(-5000, level.controlsPanel.getY(), 0);

		// 251 is below 300, so the lollipop is refused and "flower" stays unset. The strawberry
		// costs 200, which leaves 51 and sets "mushroom".
		Screen.tap(930, 250); // lollipop, 300 coins
		assertEquals("Not enough coins.", ShadowToast.getTextOfLatestToast());
		assertFalse(unlocks.getBoolean("flower", false));
		Screen.tap(670, 250); // strawberry, 200 coins
		assertEquals("Purchase successful!", ShadowToast.getTextOfLatestToast());
		assertTrue(Screen.print().contains("text \"COINS 51\""));
		assertEquals(51, coins.getInt("coinsCollectedGP", 0));
		assertTrue(unlocks.getBoolean("mushroom", false));

		int ads = activity.adController.getRequests();
		Screen.tap(150, 250); // a video
		Screen.tap(410, 250); // the offerwall
		// The two taps together add one request to adController and one to offerwallPlacement, and
		// neither changes the coins.
		assertEquals(ads + 1, activity.adController.getRequests());
		assertEquals(1, activity.offerwallPlacement.getRequests());
		assertEquals(51, coins.getInt("coinsCollectedGP", 0));

		// The variant stays 0 while the store is open and is 1 only after it closes, so a purchase
		// takes effect on close.
		assertEquals(0, level.player.variant);
		Screen.tap(600, 85);
		Screen.waitSeconds(0.5f);
		assertTrue(Screen.print().contains("child: -"));
		assertEquals(0, level.controlsPanel.getY(), 0);
		assertEquals(51, level.coinsCollected);
		assertEquals(1, level.player.variant);
		assertTrue(level.music.isPlaying());
	}
}
