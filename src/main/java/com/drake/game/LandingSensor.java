/*
 * Acts as a trigger sprite that notices the player falling onto it. After 0.02 s it hands a final
 * check to LandingCheck, passing this same sensor as both owner and platform.
 */
package com.drake.game;

import com.drake.engine.TriggerSprite;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class LandingSensor extends TriggerSprite
{		
	final LevelScene levelScene;
		
	LandingSensor(LevelScene levelScene, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.levelScene = levelScene;
	}
	 
	@Override
	public void checkLanding() 
	{
		// For example, a sensor at Y 100 with height 20 and a player of height 40 fires once the
		// player's Y exceeds 105, but only while the player falls (negative Y velocity) and is not
		// frozen.
		if(!triggered && levelScene.player.getY() - levelScene.player.getHeight()/2 + this.getHeight()/2 + 5 > this.getY()
				&& levelScene.player.getBody().getLinearVelocity().y < 0 && !levelScene.player.frozen)  
		{				
			// Set before scheduling so that later frames skip this branch until LandingCheck
			// settles the outcome.
			triggered = true;	
			//Re-checks the landing shortly after, once the player has settled.
			this.registerUpdateHandler(new TimerHandler(0.02f, new LandingCheck(this, this)));  
		}					
		
	}

}
