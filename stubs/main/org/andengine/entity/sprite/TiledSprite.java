// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a sprite showing one tile of a tiled region.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
	private int currentTileIndex;

	public TiledSprite(float x, float y, ITiledTextureRegion tiledTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, tiledTextureRegion, vertexBufferObjectManager);
	}

	/** A plain region counts as one tile (used by ButtonSprite). */
	TiledSprite(float x, float y, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, textureRegion, vertexBufferObjectManager);
	}

	public int getTileCount() {
		return getTextureRegion() instanceof ITiledTextureRegion ? ((ITiledTextureRegion) getTextureRegion()).getTileCount() : 1;
	}
	public int getCurrentTileIndex() { return currentTileIndex; }
	/**
	 * Only stores the index, unlike AndEngine, which also updates the texture coordinates to show
	 * that tile.
	 */
	public void setCurrentTileIndex(int currentTileIndex) { this.currentTileIndex = currentTileIndex; }
}
