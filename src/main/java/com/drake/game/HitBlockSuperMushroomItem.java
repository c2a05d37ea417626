/*
 * Mushroom reward from a HitBlock, built on CoinItem but with its own stricter pickup test. The
 * first check that passes collects it, raises the player's variant, refreshes his animation, plays
 * the power-up sound and adds 100 points, and the hit flag then blocks any repeat.
 */
package com.drake.game;

import com.drake.engine.items.CoinItem;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class HitBlockSuperMushroomItem extends CoinItem
{
	/**
	 * The only route to levelScene, and through it to the player, the score and the power-up
	 * sound.
	 */
	private HitBlock owner;
	private boolean hit;
	
	HitBlockSuperMushroomItem(HitBlock owner, float pX, float pY, ITiledTextureRegion texture, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, texture, pVertexBufferObjectManager);
		this.hit = false;
		this.owner = owner;				
	}
		
	@Override	
	public final void checkPickup()
	{
		if (!this.hit)
		{
			// Needs the player's y at or above this y, and x within half this width plus 10 px.
			// Example: width 30 means the offset must be under 25.
			if (this.owner.levelScene.player.collidesWith(this) && !this.owner.levelScene.player.removed && this.owner.levelScene.player.getY()>=this.getY() &&(this.owner.levelScene.player.getX()+10) > this.getX()-this.getWidth()/2 && (this.owner.levelScene.player.getX()-10) < this.getX()+this.getWidth()/2)
			{
				collect();
				this.hit = true;
				// Power level 0 gets setVariant(1) and positive levels get setVariant(2). A
				// negative level gets neither, but still gets updateAnimation(), sound and score.
				if (this.owner.levelScene.player.variant == 0) 
				{
					this.owner.levelScene.player.setVariant(1);
				}
				else if (this.owner.levelScene.player.variant>0)
				{
					this.owner.levelScene.player.setVariant(2);
					
				}					
				// Runs even when the variant was left as it was, so the animation always matches
				// whatever variant the player now has.
				this.owner.levelScene.player.updateAnimation();
				LevelScene.playPowerUpSound();
				this.owner.levelScene.addScore(100);
			
			}
		}
	}	
}
