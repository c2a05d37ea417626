/*
 * Releasing this button opens StoreScene over the level-select screen for the page currently
 * shown; pressing it plays the click sound.
 */
package com.drake.game;

import android.util.Log;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class PlayButton extends ButtonSprite
{
	private LevelSelectScene scene;
	
	PlayButton(LevelSelectScene scene, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		// Fixed at (1080, 120), matching what init passes in.
		super(1080, 120, pTiledTextureRegion, pVertexBufferObjectManager);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		if(pSceneTouchEvent.isActionUp())
		{
			Log.e("aa", "" + scene.currentPage);
			// The child scene is drawn with the level-select screen still visible beneath it
			// (modal draw off), while the parent stops updating and stops taking touches.
			scene.setChildScene(new StoreScene(scene.camera, scene.context, scene.vertexBufferObjectManager, scene,
					scene.engine, false, scene.currentPage, null, false), false, true, true);
		}
		else if(pSceneTouchEvent.isActionDown())
			if(scene.context.clickSound != null)
				scene.context.clickSound.play();
		
		// Every action is consumed.
		return true;
	}
	
}
