/*
 * Builds all 21 levels straight from their maps, with no play. It gathers the class names of every
 * entity in each scene tree and checks that every kind of map object appears in at least one
 * level. It also checks that each level has an AnimatedSprite, which here serves as the goal.
 */
package com.drake.game;

import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelMapsTest {
	/**
	 * Walks the tree depth-first and adds each child's simple class name. An anonymous class has
	 * an empty simple name, so its full name is used instead.
	 */
	private static void collect(IEntity entity, Set<String> names) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChildByIndex(i);
			names.add(child.getClass().getSimpleName().isEmpty() ? child.getClass().getName() : child.getClass().getSimpleName());
			collect(child, names);
		}
	}

	@Test
	public void everyLevelBuildsAndEveryKindOfMapObjectBecomesItsClass() {
		// The level select is opened first, and only then are the levels built.
		Play.levelSelect();
		Set<String> all = new HashSet<String>();
		for (int n = 1; n <= 21; n++) {
			LevelScene level = new LevelScene(n);
			Set<String> names = new HashSet<String>();
			collect(level, names);
			assertTrue("level " + n + " has a goal", names.contains("AnimatedSprite"));
			all.addAll(names);
		}
		// Every name here must appear in at least one level.
		String[] kinds = { "HitBlock", "TriggerBlock", "ItemBlock", "ScoreTrigger", "SpikeSprite", "ThornSprite",
				"FloatingHazard", "BoostZone", "LeftBoundarySensor", "RightBoundarySensor", "LandingSensor", "MovingPlatform",
				"Elevator", "Lift", "CrumblingPlatform", "Swing", "Carrier", "RecyclingSprite",
				"Pipe", "LevelWalker", "LevelFlyer", "LevelHopper", "LevelBouncer", "LevelBox", "LevelFaller",
				"LevelMine", "LevelSaw", "LevelFish", "LevelSpawner", "LevelBoss", "PlayerBullet",
				"PhysicsPlayerSprite" };
		for (String kind : kinds) {
			assertTrue(kind, all.contains(kind));
		}
	}
}
