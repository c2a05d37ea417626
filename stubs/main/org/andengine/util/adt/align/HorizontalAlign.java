// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: text alignment.
package org.andengine.util.adt.align;

public enum HorizontalAlign { LEFT, CENTER, RIGHT }
