/*
 * A player shot whose per-frame step explodes it once it is ready and its body is active, when its
 * horizontal motion stops or turns against offset, or when it strays too far from the camera.
 */
package com.drake.game;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.engine.Bullet;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class PlayerBullet extends Bullet
{
	private LevelScene owner;
	
	PlayerBullet(LevelScene owner, float pX, float pY, ITiledTextureRegion texture, VertexBufferObjectManager pVertexBufferObjectManager,
    		PhysicsWorld physicsWorld, final FixtureDef fixtureDef)
	{
		// Always created at 100,100; pX and pY are not used for placement.
		super(100f,100f,texture, pVertexBufferObjectManager, physicsWorld,fixtureDef);
		// The owning scene supplies the camera that the range check measures against.
		this.owner = owner;
	}

    @Override
    public final void step()
	{
		// Nothing explodes a bullet before isReady holds and its body is active.
		if (this.isReady() && this.body.isActive())
		{
			// Ends the shot once the x velocity is zero or opposite in sign to offset.
			if ((this.offset < 0 && this.body.getLinearVelocity().x >= 0) || (this.offset > 0 && this.body.getLinearVelocity().x <= 0))
			{
				// Example: with offset -1, x velocity 0.0 explodes it and -3.0 lets it fly on;
				// both checks can fire in the same step.
				this.explode();
			}
		
			// Also ends it when more than 650 px from the camera's centre.
			if (this.getX() > this.owner.camera.getCenterX() + 650 || this.getX() < this.owner.camera.getCenterX() - 650)
			{
				// Example: camera centre at 400 means x above 1050 or below -250 ends the shot.
				this.explode();
			}
		}
	}
}
