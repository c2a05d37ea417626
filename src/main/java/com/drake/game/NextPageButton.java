/*
 * Acts as the forward arrow on a level-select page. Releasing it bumps currentPage and slides
 * levelLayer 1200 px and the background 1250 px left over 0.35 s with a strong ease-out, then
 * flags pageChanged once the background slide ends. Pressing it plays the click.
 */
package com.drake.game;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseStrongOut;

final class NextPageButton extends ButtonSprite
{
	final LevelSelectScene scene;
	
	NextPageButton(LevelSelectScene scene, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		// Y is always 370, matching what init passes in.
		super(pX, 370, pTiledTextureRegion, pVertexBufferObjectManager);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		if(pSceneTouchEvent.isActionUp())
		{
			scene.currentPage++;	
			
			// Start and end points are taken from the layer's X at the moment of release; going
			// from page 0 to page 1, for example, moves the layer from 0 to -1200.
			scene.levelLayer.registerEntityModifier(new MoveXModifier(0.35f,
					scene.levelLayer.getX(), scene.levelLayer.getX() - 1200, EaseStrongOut.getInstance()));
			scene.background.registerEntityModifier(new MoveXModifier(0.35f,
					scene.background.getX(), scene.background.getX() - 1250, new IEntityModifier.IEntityModifierListener() 
					{							
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) 
						{
							
						}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) 
						{
							// Only the background's modifier has a listener, so the flag is raised
							// once per tap when that slide ends.
							scene.pageChanged = true;									
						}
					}, EaseStrongOut.getInstance()));
		}			
		else if(pSceneTouchEvent.isActionDown())
			if(scene.context.clickSound != null)
				scene.context.clickSound.play();
			
		// Every action is consumed.
		return true;
	}

}
