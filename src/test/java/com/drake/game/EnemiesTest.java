/*
 * Loads one level after another, each holding one kind of enemy, and checks how each moves and
 * what it does. It runs walker, flyer, bouncer, mine, saw, fish, box, faller, spawner, then
 * hopper. Play.next swaps the level, and Play.find picks out the enemy. Distances are in pixels,
 * and timings follow the simulated clock that Screen.waitSeconds advances.
 */
package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drake.enemy.EnemySprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class EnemiesTest {
	@Test
	public void eachEnemyMovesByItsRulesAStompDefeatsItAndATouchHurts() {
		LevelScene level = Play.level(11);
		EnemySprite enemy = Play.find(level, EnemySprite.class);
		float x = enemy.getX();
		Screen.waitSeconds(0.5f);
		// 60 px in 0.5 s is 120 px/s to the left, give or take 5 px.
		assertEquals("walker walks left", x - 60, enemy.getX(), 5);
		Play.stomp(level);
		assertEquals("stomped", 1, level.killCount);
		Screen.waitSeconds(2.2f);
		assertFalse("faded", enemy.isVisible());

		level = Play.next(12);
		// Variant 1 is the big player, so touching the flyer shrinks him rather than killing him.
		level.player.setVariant(1);
		enemy = Play.find(level, EnemySprite.class);
		x = enemy.getX();
		// Waits in 0.1 s steps, up to 6 s, until the flyer reaches the player and the variant
		// drops to 0.
		for (int i = 0; i < 60 && level.player.variant > 0; i++) {
			Screen.waitSeconds(0.1f);
		}
		Screen.waitSeconds(0.05f);
		assertTrue("flyer flies left", enemy.getX() < x - 300);
		assertEquals("a big player shrinks", 0, level.player.variant);
		assertTrue("and blinks", level.player.getAlpha() < 1 && level.player.isInputLocked() && !level.player.removed);

		level = Play.next(14);
		enemy = Play.find(level, EnemySprite.class);
		Screen.waitSeconds(0.5f);
		assertEquals("bouncer waits for the player", 96, enemy.getY(), 1);
		// Putting the player at x 600 px is what sets the bouncer off.
		level.player.getBody().setTransform(600 / 32f, 3.3f, 0);
		Screen.waitSeconds(1.7f);
		assertEquals("rises", 650, enemy.getY(), 1);
		Screen.waitSeconds(4);
		assertEquals("comes back", 96, enemy.getY(), 1);

		level = Play.next(16);
		enemy = Play.find(level, EnemySprite.class);
		// Tracks the lowest and highest y over 2 s. The spread of about 20 px is the height of the
		// mine's bob.
		float low = enemy.getY(), high = low;
		for (int i = 0; i < 20; i++) {
			Screen.waitSeconds(0.1f);
			low = Math.min(low, enemy.getY());
			high = Math.max(high, enemy.getY());
		}
		assertEquals("mine bobs", 20, high - low, 2);

		level = Play.next(17);
		enemy = Play.find(level, EnemySprite.class);
		float angle = enemy.getRotation();
		Screen.waitSeconds(0.3f);
		// In 0.3 s the rotation falls by about 40 degrees.
		assertEquals("saw spins", angle - 40, enemy.getRotation(), 5);

		level = Play.next(18);
		enemy = Play.find(level, EnemySprite.class);
		x = enemy.getX();
		Screen.waitSeconds(2.5f);
		assertTrue("fish leaps at the player", enemy.getX() < x - 150 && enemy.getY() > 200);

		level = Play.next(6);
		enemy = Play.find(level, LevelBox.class);
		level.player.getBody().setTransform(1400 / 32f, 3.3f, 0);
		Screen.waitSeconds(0.5f);
		// Once landed, the box's body user data becomes "ground", so it acts as floor.
		assertEquals("box lands as ground", "ground", enemy.body.getUserData());

		level = Play.next(7);
		enemy = Play.find(level, LevelFaller.class);
		Screen.waitSeconds(0.5f);
		assertFalse("faller waits for the player", enemy.isDefeated());
		level.player.getBody().setTransform(1000 / 32f, 3.3f, 0);
		Screen.waitSeconds(1.6f);
		// The faller starts at y 600 and drops 800 px, to -200.
		assertEquals("faller drops 800 px", 600 - 800, enemy.getY(), 1);

		level = Play.next(8);
		enemy = Play.find(level, LevelSpawner.class);
		level.player.getBody().setTransform(1100 / 32f, 3.3f, 0);
		Screen.waitSeconds(1.5f);
		// The spawner hides and turns off its body. The next check waits 3 s for both to come
		// back.
		assertFalse("spawner vanishes", enemy.isVisible() || enemy.body.isActive());
		Screen.waitSeconds(3);
		assertTrue("and comes back", enemy.isVisible() && enemy.body.isActive());

		level = Play.next(13);
		enemy = Play.find(level, EnemySprite.class);
		x = enemy.getX();
		Screen.waitSeconds(0.3f);
		assertTrue("hopper hops towards the player", enemy.getY() > 110 && enemy.getX() < x);
		x = enemy.getX();
		Screen.waitSeconds(2);
		assertTrue("and again", enemy.getX() < x - 150);
		Screen.waitSeconds(2.5f);
		// The player is small here, so the hopper's touch kills him, and the game-over scene
		// follows 3 s later.
		assertTrue("a small player dies", level.player.removed);
		Screen.waitSeconds(3);
		assertTrue(level.getChildScene() instanceof GameOverScene);
	}
}
