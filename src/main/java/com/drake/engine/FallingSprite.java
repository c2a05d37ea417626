/*
 * Sprite with a box body that waits, frozen on tile 0, until the game scene has started and the
 * sprite is inside a horizontal window around the camera center. Then it sets its body type,
 * switches to tile 3 if alternate tiles are on, and is launched downward at 6 units per second.
 * The activated flag makes that launch happen a single time per sprite.
 */
package com.drake.engine;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.manager.GameContext;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class FallingSprite extends AnimatedSprite {

	private BoundCamera camera;
	private BodyType bodyType;
	public Body body;
	private boolean activated;

	public FallingSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final PhysicsWorld world, final BodyType bodyType, final FixtureDef pFixtureDef, final BoundCamera camera, final int mode, final PhysicsBodySprite partner, final float span) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.camera = camera;
		this.bodyType = bodyType;
		activated = false;
		this.stopAnimation();
		setCurrentTileIndex(0);
		body = PhysicsFactory.createBoxBody(world, this, bodyType, pFixtureDef);
		setCullingEnabled(true);
		world.registerPhysicsConnector(new PhysicsConnector(this, body));
		// Tagged "ground", the same tag used by the platform, trap and enemy bodies.
		body.setUserData("ground");
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// The window is open at both ends: with the camera center at 1000, a sprite at x 1650
		// (offset 650) activates, but one at x 1710 (offset 710) does not.
		if (GameContext.getInstance().gameScene.started && !activated && getX() - camera.getCenterX() < 704f && getX() - camera.getCenterX() > -600f) {
			activated = true;
			body.setType(bodyType);
			if (GameContext.getInstance().gameScene.alternateTiles) setCurrentTileIndex(3);
			body.setLinearVelocity(new Vector2(0, -6f));
		}
	}

}
