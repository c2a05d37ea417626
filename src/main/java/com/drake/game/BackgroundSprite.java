/*
 * Draws the wide level-select backdrop, 5000 by 720 and centred at (2475, 352), with dithering
 * switched on for each draw; the page buttons slide it 1250 px per page.
 */
package com.drake.game;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class BackgroundSprite extends Sprite
{
	BackgroundSprite(LevelSelectScene levelSelectScene, float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(2475, 352, 5000, 720, pTextureRegion, pVertexBufferObjectManager);
	}
	
	@Override protected void preDraw(GLState pGLState, Camera pCamera) 
	{
		super.preDraw(pGLState, pCamera);
		// Dithering is enabled after the parent's preDraw so that it applies to this sprite's own
		// draw call.
		pGLState.enableDither();
	}

}
