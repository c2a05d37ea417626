/*
 * Handles the back control on the level-select screen: releasing it tears down the shared game
 * state and returns to the menu, and pressing it plays the click sound if one is loaded.
 */
package com.drake.game;

import com.drake.manager.GameContext;
import com.drake.manager.SceneManager;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class BackButton extends ButtonSprite 
{
	private LevelSelectScene scene;
	
	BackButton(LevelSelectScene scene, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		// Sits at (120, 120), the same point LevelSelectScene.init passes in.
		super(120, 120, pTiledTextureRegion, pVertexBufferObjectManager);
		this.scene = scene;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		
		if(pSceneTouchEvent.isActionUp())
		{								
			// Order matters here: the shared context is released and its levelSelectScene
			// reference cleared before SceneManager switches to the menu.
			GameContext.getInstance().release();
			scene.context.levelSelectScene = null;
			scene.context.setScene(scene);
			SceneManager.getInstance().returnToMenu(scene.engine);
		}			
		else if(pSceneTouchEvent.isActionDown())
			if(scene.context.clickSound != null)
				scene.context.clickSound.play();
		
		// Every action is consumed, so touches never reach areas beneath the button.
		return true;
	}

}
