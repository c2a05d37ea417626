// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a map object with raw file values (y measured from the map's top).
package org.andengine.extension.tmx;

public class TMXObject {
	private final String name, type;
	private final int x, y, width, height;
	private final TMXProperties<TMXObjectProperty> properties = new TMXProperties<>();

	public TMXObject(String name, String type, int x, int y, int width, int height) {
		this.name = name;
		this.type = type;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public String getName() { return name; }
	public String getType() { return type; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public TMXProperties<TMXObjectProperty> getTMXObjectProperties() { return properties; }
}
