package com.drake.game;

import android.content.Context;

import com.drake.AngryPlantActivity;
import com.drake.manager.GameContext;
import com.drake.manager.SceneManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import device.Screen;

/** Plays the game from its start as a person would: one started game per test JVM. */
final class Play {
	private Play() {
	}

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
		StringBuilder points = new StringBuilder();
		for (int i = 1; i < Math.min(n, 21); i++) {
			points.append("100,1;");
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("levels", Context.MODE_PRIVATE).edit()
				.putString("points0", points.toString()).putBoolean("world_unlocked1", n > 20).commit();
		levelSelect();
		if (n > 20) {
			Screen.tap(1120, 370);
			Screen.waitSeconds(0.5f);
		}
		int slot = (n - 1) % 20;
		Screen.tap(300 + slot % 5 * 150, 590 - slot / 5 * 150);
		Screen.waitSeconds(3);
		return GameContext.getInstance().gameScene;
	}
}
