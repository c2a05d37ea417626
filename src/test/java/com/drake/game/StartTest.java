package com.drake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drake.manager.SceneManager;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Screen;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void bootsToTheMenuAndPlayOpensTheLevelSelectWithOnlyLevelOneOpen() {
		Play.start();
		assertTrue(SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);
		String menu = Screen.print();
		assertTrue(menu, menu.contains("play_button.png") && menu.contains("settings_button.png") && menu.contains("exit_button.png"));

		Screen.tap(600, 130);
		Screen.waitSeconds(0.5f);
		LevelSelectScene select = (LevelSelectScene) SceneManager.getInstance().getCurrentScene();
		int open = 0, locked = 0;
		for (int i = 0; i < select.levelLayer.getChildCount(); i++) {
			IEntity child = select.levelLayer.getChildByIndex(i);
			if (child instanceof LevelButton) {
				if (((LevelButton) child).getCurrentTileIndex() == 2) {
					locked++;
				} else {
					open++;
					assertEquals(300, child.getX(), 0);
					assertEquals(590, child.getY(), 0);
				}
			}
		}
		assertEquals(1, open);
		assertEquals(20, locked);
	}
}
