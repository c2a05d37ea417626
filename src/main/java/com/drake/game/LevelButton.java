/*
 * Forms one tile in the level grid. Pressing it plays the click and marks it selected; releasing a
 * selected tile pauses the menu music, records the level in the context and asks SceneManager to
 * load that level.
 */
package com.drake.game;

import com.drake.manager.SceneManager;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class LevelButton extends ButtonSprite
{
	private LevelSelectScene scene;
	private int world;
	private int row, column;
	/**
	 * Set on ACTION_DOWN. Because LevelSelectScene.init enables touch binding, only a press that
	 * began on this tile can start a level.
	 */
	private boolean selected = false;
	
	LevelButton(LevelSelectScene scene, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int world, int column, int row) 
	{
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.scene = scene;
		this.world = world;
		this.column = column;
		this.row = row;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				
		switch (pSceneTouchEvent.getAction()) 
		{
			case TouchEvent.ACTION_UP:	
				if(selected)
				{
					if(scene.music != null)
						scene.music.pause();
					
					scene.context.levelSelectScene = null;
					scene.context.setScene(scene);
					
					// The level number is world*20 + column+1 + row*5; for world 1, column 2, row
					// 3 that gives 20 + 3 + 15 = 38. LoadingScene.scrollToLevel later reads
					// lastLevel.
					scene.context.lastLevel = (world * 20 + (column + 1)) + (row * 5);
					
					SceneManager.getInstance().transitionToLevel(scene.engine, (world * 20 + (column + 1)) + (row * 5));
				}					
				
				return true;
				
			case TouchEvent.ACTION_DOWN:
				
				if(scene.context.clickSound != null)
					scene.context.clickSound.play();
				
				selected = true;
				
				return true;
				  
		}
		// Move and other actions fall through here and are not consumed.
		return false;
	}

}
