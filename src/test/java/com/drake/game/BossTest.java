/*
 * Drives level 10 through a full boss fight and checks each stage of it. The boss sleeps while the
 * player is far off. When the player comes near, it wakes, swaps in the boss track, marks the
 * level busy and charges. Stomps then take one point each, at least a second apart. Once the death
 * animation has run, the castle track returns.
 */
package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.drake.enemy.EnemySprite;
import com.drake.manager.GameContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class BossTest {
	@Test
	public void theBossWakesChargesLosesAPointAStompAndDiesBackToTheLevelTrack() {
		LevelScene level = Play.level(10);
		GameContext context = GameContext.getInstance();
		EnemySprite boss = Play.find(level, LevelBoss.class);
		Screen.waitSeconds(1);
		assertFalse("asleep while far", boss.isActivated() || context.bossMusic.isPlaying());
		// Body positions are in pixels divided by 32, so this puts the player at x 800 px, close
		// enough to wake the boss.
		level.player.getBody().setTransform(800 / 32f, 3.3f, 0);
		Screen.waitSeconds(0.7f);
		assertSame(context.bossMusic, level.music);
		assertTrue(context.bossMusic.isPlaying() && !context.castleMusic.isPlaying() && level.levelBusy);
		float x = boss.getX();
		Screen.waitSeconds(0.3f);
		assertEquals(7, boss.hitPoints);
		assertTrue("charges", boss.getX() < x - 10);

		// Once it stands, a player rising off its top (as after a stomp) is not hurt; then he drops onto it
		// and keeps bouncing on it.
		Screen.waitSeconds(0.6f);
		// The player is set 70 px above the boss's position, moving up at 12, as if bouncing off a
		// stomp.
		level.player.getBody().setTransform(boss.getX() / 32, (boss.getY() + 70) / 32, 0);
		level.player.getBody().setLinearVelocity(0, 12);
		Screen.waitSeconds(0.1f);
		assertFalse(level.player.removed);
		// From 60 px left of and 150 px above the boss, the player falls onto it and keeps
		// bouncing there.
		level.player.getBody().setTransform((boss.getX() - 60) / 32, (boss.getY() + 150) / 32, 0);
		int hp = 7;
		float last = -1;
		// Polls every 0.05 s for up to 12 s, stopping once hit points reach 0. A last of -1 means
		// no hit has been seen yet. For example, hits at t 1.0 and 2.05 pass, while hits at 1.0
		// and 1.5 fail the flashing check.
		for (float t = 0; t < 12 && hp > 0; t += 0.05f) {
			Screen.waitSeconds(0.05f);
			if (boss.hitPoints < hp) {
				assertEquals("one point a stomp", hp - 1, boss.hitPoints);
				assertTrue("1 s of flashing between hits", last < 0 || t - last >= 1);
				hp = boss.hitPoints;
				last = t;
			}
		}
		assertEquals(0, hp);
		assertFalse(level.player.removed);
		assertTrue("death animation", boss.isDefeated() && boss.isAnimationRunning() && boss.isVisible());
		// 2.7 s later the death animation has ended, the boss is hidden and the level is no longer
		// busy.
		Screen.waitSeconds(2.7f);
		assertFalse(boss.isVisible() || level.levelBusy);
		assertSame(context.castleMusic, level.music);
		assertTrue(context.castleMusic.isPlaying());
	}
}
