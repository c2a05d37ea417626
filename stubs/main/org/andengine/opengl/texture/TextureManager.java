// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: nothing to manage; passed to textures.
package org.andengine.opengl.texture;

public class TextureManager {
}
