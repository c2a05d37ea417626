/*
 * Helpers that reach and play levels the way a person would. start builds the activity, waits for
 * loading and presses the notice's first button. level writes saved progress, opens the level
 * select and taps the level's button. next leaves a running or finished level through its menus
 * for another level. The remaining helpers move the player's body straight to a spot and let game
 * time run, and find returns a child by class. Every helper drives the static Screen and reads the
 * GameContext singleton, so start, directly or through level, has to come first.
 */
package com.drake.game;

import android.content.Context;

import com.drake.AngryPlantActivity;
import com.drake.enemy.EnemySprite;
import com.drake.manager.GameContext;
import com.drake.manager.SceneManager;

import org.andengine.entity.IEntity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import device.Screen;

/** Plays the game from its start as a person would: one started game per test JVM. */
final class Play {
	private Play() {
	}

	/**
	 * Screen.activity must be set before any other Screen call. The three seconds cover the splash
	 * and resource loading, and button 1 is the first visible one among positive, negative and
	 * neutral.
	 */
	static AngryPlantActivity start() {
		AngryPlantActivity activity = Robolectric.buildActivity(AngryPlantActivity.class).setup().get();
		Screen.activity = activity;
		Screen.waitSeconds(3);
		Screen.pressDialogButton(1);
		return activity;
	}

	/** PLAY on the main menu. */
	static LevelSelectScene levelSelect() {
		start();
		Screen.tap(600, 130);
		Screen.waitSeconds(0.5f);
		return (LevelSelectScene) SceneManager.getInstance().getCurrentScene();
	}

	/** Saved progress up to level n, then its button on the level select, then the countdown. */
	static LevelScene level(int n) {
		saveProgressUpTo(n);
		levelSelect();
		// Levels 21 and up are on the second page of the level select, reached with the button at
		// (1120,370).
		if (n > 20) {
			Screen.tap(1120, 370);
			Screen.waitSeconds(0.5f);
		}
		// Twenty buttons to a page, in rows of five from the top. Level 7 gives slot 6, column 1
		// and row 1, so the tap lands at (450,440); level 21 maps back to slot 0 on the second
		// page.
		int slot = (n - 1) % 20;
		Screen.tap(300 + slot % 5 * 150, 590 - slot / 5 * 150);
		Screen.waitSeconds(3);
		return GameContext.getInstance().gameScene;
	}

	private static void saveProgressUpTo(int n) {
		StringBuilder points = new StringBuilder();
		// One "100,1;" entry per level below n, capped at 20, so level 1 stores an empty string.
		// world_unlocked1 is true only for n above 20.
		for (int i = 1; i < Math.min(n, 21); i++) {
			points.append("100,1;");
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("levels", Context.MODE_PRIVATE).edit()
				.putString("points0", points.toString()).putBoolean("world_unlocked1", n > 20).commit();
	}

	/**
	 * From a level being played (pause, then the pause menu's level-select button) or over (the game-over
	 * menu button): level n (1..20) on the level select, and its countdown.
	 */
	static LevelScene next(int n) {
		saveProgressUpTo(n);
		// A game-over child scene has its own menu button at (720,102). Otherwise the level is
		// paused first and the pause menu's button at (800,102) is used.
		if (GameContext.getInstance().gameScene.getChildScene() instanceof GameOverScene) {
			Screen.tap(720, 102);
		} else {
			Screen.tap(80, 650);
			Screen.waitSeconds(0.5f);
			Screen.tap(800, 102);
		}
		Screen.waitSeconds(0.5f);
		// Same grid as level but with no page change, so n must be 1..20.
		Screen.tap(300 + (n - 1) % 5 * 150, 590 - (n - 1) / 5 * 150);
		Screen.waitSeconds(3);
		return GameContext.getInstance().gameScene;
	}

	/** The player put at the goal pole at x; waits (at most 10 s) until the level's results are up. */
	static void reachGoal(LevelScene level, float x) {
		// (x - 5) puts the body just left of the pole at y 110 pixels. The loop polls every 0.1 s
		// up to 100 times and stops early once levelCompleted is set; it returns without failing
		// if that never happens.
		level.player.getBody().setTransform((x - 5) / 32f, 110 / 32f, 0);
		for (int i = 0; i < 100 && !GameContext.getInstance().levelCompleted; i++) {
			Screen.waitSeconds(0.1f);
		}
	}

	/** The player dropped onto the level's first enemy from just above it, then back at the start. */
	static void stomp(LevelScene level) {
		EnemySprite enemy = find(level, EnemySprite.class);
		// The drop starts 100 pixels above the enemy's position; y 107 is the ground height the
		// other helpers and tests also use.
		level.player.getBody().setTransform(enemy.getX() / 32, (enemy.getY() + 100) / 32, 0);
		Screen.waitSeconds(1);
		level.player.getBody().setTransform(150 / 32f, 107 / 32f, 0);
		Screen.waitSeconds(0.3f);
	}

	/** The player put on the ground under the block at x, then JUMP; waits until it has landed. */
	static void jumpUnder(LevelScene level, float x) {
		level.player.getBody().setTransform(x / 32f, 107 / 32f, 0);
		Screen.waitSeconds(0.3f);
		// (600,20), at the bottom centre of the screen, is the JUMP button.
		Screen.tap(600, 20);
		Screen.waitSeconds(1);
	}

	/** The first child of the entity that is of the given class. */
	static <T> T find(IEntity parent, Class<T> type) {
		// Only direct children are searched, in index order; with no match the result is null.
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (type.isInstance(parent.getChildByIndex(i))) {
				return type.cast(parent.getChildByIndex(i));
			}
		}
		return null;
	}
}
