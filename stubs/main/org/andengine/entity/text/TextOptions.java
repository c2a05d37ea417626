// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: text layout options.
package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

public class TextOptions {
	/**
	 * The alignment is dropped.
	 */
	public TextOptions(HorizontalAlign horizontalAlign) { }
}
