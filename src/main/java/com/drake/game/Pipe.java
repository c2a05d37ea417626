/*
 * A static pipe that, each tick, calls the base's activate with the level scene when the player
 * touches it, is past its y plus full height and is horizontally close to its x. What activation
 * does lives in StaticBody.
 */
package com.drake.game;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.engine.StaticBody;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class Pipe extends StaticBody
{
	private LevelScene levelScene;
	Pipe(LevelScene levelScene, float pX, float pY, ITiledTextureRegion texture, VertexBufferObjectManager pVertexBufferObjectManager,
    		PhysicsWorld physicsWorld, final FixtureDef fixtureDef)
	{
		super(pX, pY, texture, pVertexBufferObjectManager, physicsWorld,fixtureDef);
		this.levelScene = levelScene;

	}
	@Override
	public final void tick()
	{
			// A removed player is ignored, so the pipe cannot trigger once the player is gone.
			if (this.levelScene.player.collidesWith(this) && !this.levelScene.player.removed)
			{
				// Needs the player above this y plus full height.
				if (this.levelScene.player.getY() > this.getY() + this.getHeight())
				{				
					// Also needs the player within half its width plus 2 px horizontally. Example:
					// width 40 allows under 22 px.
					if (Math.abs(this.levelScene.player.getX() - this.getX()) < (this.levelScene.player.getWidth()/2) + 2)
					{
						// Every tick the three conditions hold calls activate again.
						activate(this.levelScene);
					}
				}
			}	
	}
}
