// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: RGBA colour with float channels 0..1.
package org.andengine.util.adt.color;

/**
 * Keeps only the four float channels, while AndEngine's Color also maintains packed ABGR int and
 * float forms of them.
 */
public class Color {
	public static final Color WHITE = new Color(1, 1, 1), BLACK = new Color(0, 0, 0), RED = new Color(1, 0, 0),
			GREEN = new Color(0, 1, 0), BLUE = new Color(0, 0, 1), YELLOW = new Color(1, 1, 0),
			PINK = new Color(1, 0.75f, 0.8f), TRANSPARENT = new Color(0, 0, 0, 0);

	private float red, green, blue, alpha;

	public Color(float red, float green, float blue) { this(red, green, blue, 1); }
	public Color(float red, float green, float blue, float alpha) { set(red, green, blue, alpha); }
	public Color(Color color) { set(color); }

	public float getRed() { return red; }
	public float getGreen() { return green; }
	public float getBlue() { return blue; }
	public float getAlpha() { return alpha; }
	public void setAlpha(float alpha) { this.alpha = alpha; }
	public void set(float red, float green, float blue) { this.red = red; this.green = green; this.blue = blue; }
	public void set(float red, float green, float blue, float alpha) { set(red, green, blue); this.alpha = alpha; }
	public void set(Color c) { set(c.red, c.green, c.blue, c.alpha); }

	@Override
	public String toString() { return "[" + red + ", " + green + ", " + blue + ", " + alpha + "]"; }
}
