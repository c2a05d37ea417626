// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: nothing to manage; passed to fonts.
package org.andengine.opengl.font;

public class FontManager {
}
