/*
 * Animated sprite with public slots for a Box2D body and two ints, value and level; nothing here
 * sets them, so they hold null and 0 until a caller assigns them.
 */
package com.drake.engine;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BodySprite extends AnimatedSprite {

	public BodySprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public Body body;
	public int value;
	public int level;
}
