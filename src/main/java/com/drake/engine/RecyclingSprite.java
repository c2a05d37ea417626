/*
 * FallingSprite that, once it drops below y -50, moves its body above the Spawner's highest sprite
 * and becomes the new highest, so a fixed set of sprites falls as an endless column.
 */
package com.drake.engine;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class RecyclingSprite extends FallingSprite {

	RecyclingSprite(final Spawner owner, final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final int pTileColumns, final PhysicsWorld world, final BodyType bodyType, final FixtureDef pFixtureDef, final BoundCamera camera, final int mode, final PhysicsBodySprite partner, final float span) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, world, bodyType, pFixtureDef, camera, 1, partner, 1);
		this.owner = owner;
	}

	@Override
	protected final void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// once below the screen, move back on top of the highest sprite of the row
		if (getY() < -50f) {
			// The body is moved rather than the sprite because the connector copies the body's
			// position onto the sprite; spacing 250 / 32 puts it about 7.8 physics units (250
			// pixels) above last.
			body.setTransform(body.getPosition().x, owner.last.body.getPosition().y + owner.spacing / 32, 0);
			owner.last = this;
		}
	}

	private Spawner owner;
}
