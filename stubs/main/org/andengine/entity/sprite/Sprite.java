// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: an image; its size defaults to the region's size.
package org.andengine.entity.sprite;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Shape {
	private final ITextureRegion textureRegion;
	private boolean flippedHorizontal;

	public Sprite(float x, float y, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		this(x, y, textureRegion.getWidth(), textureRegion.getHeight(), textureRegion, vertexBufferObjectManager);
	}

	public Sprite(float x, float y, float width, float height, ITextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, width, height, vertexBufferObjectManager);
		this.textureRegion = textureRegion;
	}

	public ITextureRegion getTextureRegion() { return textureRegion; }
	public boolean isFlippedHorizontal() { return flippedHorizontal; }
	/**
	 * Only stores the flag, unlike AndEngine, which also remaps the sprite's texture coordinates.
	 */
	public void setFlippedHorizontal(boolean flippedHorizontal) { this.flippedHorizontal = flippedHorizontal; }
}
