// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: vertex buffers are not used; an empty marker passed to shapes.
package org.andengine.opengl.vbo;

/**
 * Empty in this stub, unlike AndEngine's manager, which tracks and unloads vertex buffer objects.
 */
public class VertexBufferObjectManager {
}
