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
	private static void collect(IEntity entity, Set<String> names) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChildByIndex(i);
			names.add(child.getClass().getSimpleName().isEmpty() ? child.getClass().getName() : child.getClass().getSimpleName());
			collect(child, names);
		}
	}

	@Test
	public void everyLevelBuildsAndEveryKindOfMapObjectBecomesItsClass() {
		Play.levelSelect();
		Set<String> all = new HashSet<String>();
		for (int n = 1; n <= 21; n++) {
			LevelScene level = new LevelScene(n);
			Set<String> names = new HashSet<String>();
			collect(level, names);
			assertTrue("level " + n + " has a goal", names.contains("AnimatedSprite"));
			all.addAll(names);
		}
		String[] kinds = { "LevelScene$3", "TriggerBlock", "ItemBlock", "ScoreTrigger", "SpikeSprite", "ThornSprite",
				"FloatingHazard", "BoostZone", "LeftBoundarySensor", "RightBoundarySensor", "LandingSensor", "MovingPlatform",
				"LevelScene$10", "LevelScene$11", "LevelScene$13", "LevelScene$14", "LevelScene$15", "RecyclingSprite",
				"LevelScene$2", "LevelScene$4", "LevelScene$5", "LevelScene$6", "LevelScene$7", "LevelScene$8", "LevelScene$9",
				"LevelScene$16", "LevelScene$17", "LevelScene$18", "LevelScene$19", "LevelScene$20", "LevelScene$23",
				"PhysicsPlayerSprite" };
		for (String kind : kinds) {
			assertTrue(kind, all.contains(kind));
		}
	}
}
