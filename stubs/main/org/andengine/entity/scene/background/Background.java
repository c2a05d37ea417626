// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a scene's clear colour.
package org.andengine.entity.scene.background;

import org.andengine.util.adt.color.Color;

public class Background {
	private final Color color;

	public Background(float red, float green, float blue) { color = new Color(red, green, blue); }

	public Color getColor() { return color; }
}
