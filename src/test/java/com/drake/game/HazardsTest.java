/*
 * Puts the player into a spike, a thorn, a floating hazard and then lava, and checks the outcome
 * of each. A big player shrinks, while a small one dies and the game-over scene follows. In lava,
 * a big player shrinks and then falls out of the level.
 */
package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class HazardsTest {
	/** The player's body is put at the point; 0.3 s later. */
	private static void meet(LevelScene level, float x, float y) {
		// Pixel coordinates are divided by 32 to get body units.
		level.player.getBody().setTransform(x / 32, y / 32, 0);
		Screen.waitSeconds(0.3f);
	}

	/**
	 * The player must already be removed. The game-over scene comes 3 s after the death.
	 */
	private static void gameOverFollows(LevelScene level) {
		assertTrue(level.player.removed);
		Screen.waitSeconds(3);
		assertTrue(level.getChildScene() instanceof GameOverScene);
	}

	/** A big player that meets the hazard shrinks; once its blink is over, meeting it again ends the level. */
	private static void shrinksThenEnds(LevelScene level, IEntity hazard) {
		// After setVariant, one second passes before the player meets the hazard.
		level.player.setVariant(1);
		Screen.waitSeconds(1);
		// The y is held at 106 or above, so a hazard lying lower is met at ground height.
		meet(level, hazard.getX(), Math.max(hazard.getY(), 106));
		assertEquals(0, level.player.variant);
		assertFalse(level.player.removed);
		// 1.5 s outlasts the blink. During the blink, a second touch does no harm.
		Screen.waitSeconds(1.5f);
		meet(level, hazard.getX(), Math.max(hazard.getY(), 106));
		gameOverFollows(level);
	}

	@Test
	public void hazardsShrinkABigPlayerAndEndTheLevelForASmallOneAsFallingOutDoes() {
		LevelScene level = Play.level(15);
		shrinksThenEnds(level, Play.find(level, SpikeSprite.class));
		level = Play.next(19);
		shrinksThenEnds(level, Play.find(level, ThornSprite.class));
		level = Play.next(6);
		shrinksThenEnds(level, Play.find(level, FloatingHazard.class));

		level = Play.next(5);
		meet(level, 1000, 106);
		// y above 0 shows the small player died in the lava itself, not by falling out.
		assertTrue("a small player dies in the lava", level.player.removed && level.player.getY() > 0);
		gameOverFollows(level);
		level = Play.next(5);
		level.player.setVariant(1);
		Screen.waitSeconds(1);
		meet(level, 1000, 106);
		assertEquals("a big one shrinks", 0, level.player.variant);
		Screen.waitSeconds(0.8f);
		// A shrunk player sinks through the lava and leaves the level below y 0, which also ends
		// it.
		assertTrue("and falls out of the level", level.player.getY() < 0);
		gameOverFollows(level);
	}
}
