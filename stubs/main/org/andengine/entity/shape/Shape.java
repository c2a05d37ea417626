// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: base of the visible entities (draws nothing).
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Shape extends Entity implements IShape {
	private final VertexBufferObjectManager vertexBufferObjectManager;

	public Shape(float x, float y, float width, float height, VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, width, height);
		this.vertexBufferObjectManager = vertexBufferObjectManager;
	}

	@Override public VertexBufferObjectManager getVertexBufferObjectManager() { return vertexBufferObjectManager; }
}
