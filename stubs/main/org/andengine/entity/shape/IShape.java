// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: an entity with a visual size.
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public interface IShape extends IEntity {
	VertexBufferObjectManager getVertexBufferObjectManager();
}
