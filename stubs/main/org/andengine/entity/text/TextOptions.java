// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: text layout options.
package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

public class TextOptions {
	private final HorizontalAlign horizontalAlign;

	public TextOptions(HorizontalAlign horizontalAlign) { this.horizontalAlign = horizontalAlign; }

	public HorizontalAlign getHorizontalAlign() { return horizontalAlign; }
}
