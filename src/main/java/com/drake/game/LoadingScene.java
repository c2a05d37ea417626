/*
 * Shows the level-select background with a loading caption. scrollToLevel slides that background
 * to the page holding context.lastLevel, so it matches where LevelSelectScene left off.
 */
package com.drake.game;

import android.view.KeyEvent;

import com.drake.manager.SceneManager;
import com.drake.scene.BaseScene;

import con.titane.dramonworld.adventures.R;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.util.GLState;

public final class LoadingScene extends BaseScene
{
	private Sprite scroller;

	@Override
	public void pause() 
	{
		
	}

	@Override
	public void resume() 
	{
		
	}

	@Override
	public void init() 
	{						
		// Uses the same size, position and dithering as BackgroundSprite.
		scroller = new Sprite(2475, 352,
				5000, 720, context.backgroundTexture, vertexBufferObjectManager)
		{

			@Override
			protected void preDraw(GLState pGLState,	Camera pCamera) 
			{
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}						
		};
		
		attachChild(scroller);
		
		attachChild(new Text(600, 352, context.titleFont, activity.getString(R.string.loading),
				vertexBufferObjectManager));		
	}
	
	public void scrollToLevel()
	{
		int level = context.lastLevel;
		
		// Positions step by 1250 per page starting from 2475. Level 38, for example, lands on
		// 1225, and every level above 60 uses -1275.
		if(level <= 20)
			scroller.setX(2475);
		else if(level > 20 && level <= 40)
			scroller.setX(1225);
		else if(level > 40 && level <= 60)
			scroller.setX(-25);
		else
			scroller.setX(-1275);
			
	}

	@Override
	public boolean handleKeyEvent(int keyCode, KeyEvent event) 
	{		
		return false;
	}

	

	@Override
	public int getSceneId()
	{
		return SceneManager.Stage.loading;
	}
	
}
