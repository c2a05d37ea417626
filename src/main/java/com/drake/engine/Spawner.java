/*
 * Builds a vertical row of five kinematic RecyclingSprites and keeps the shared state they recycle
 * by: last, the sprite currently highest, and spacing, the pixel gap between them.
 */
package com.drake.engine;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.manager.GameContext;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public final class Spawner {
	public final FallingSprite[] spawnRow(final TMXObject object, final ITiledTextureRegion TILED_TEXTURE_REGION, final VertexBufferObjectManager VERTEX_BUFFER_OBJECT_MANAGER, final PhysicsWorld world, final FixtureDef FIXTURE_DEF, final BoundCamera camera, final PhysicsBodySprite prototype, final int guide) {
		final FallingSprite[] result = new FallingSprite[count];
		FallingSprite temp;
		for (int i = 0; i < count; i++) {
			// Sprites sit at the TMX object's horizontal center and at y = 250 * i + 50, which
			// gives 50, 300, 550, 800 and 1050.
			temp = new RecyclingSprite(this, object.getX() + object.getWidth() / 2, spacing * i + 50, TILED_TEXTURE_REGION, VERTEX_BUFFER_OBJECT_MANAGER, 1, world, BodyType.KinematicBody, FIXTURE_DEF, camera, 1, prototype, 1);
			result[i] = temp;

			// Same tile rule as the enemies: alternate tiles give tile 3, multiples of 10 give
			// tile 4, and other values use guide / 20.
			if (guide > 0) {
				if (GameContext.getInstance().gameScene.alternateTiles) temp.setCurrentTileIndex(3);
				else {
					if (guide % 10 == 0) {
						temp.setCurrentTileIndex(4);
					} else {
						temp.setCurrentTileIndex(guide / 20);
					}
				}
			}
		}

		// last must point at the top sprite before any sprite falls below the screen, since
		// recycling stacks on it.
		last = result[result.length - 1];
		return result;
	}

	FallingSprite last;
	float spacing = 250f;
	private int count = 5;
}
