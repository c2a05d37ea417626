// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a loaded map: size and object groups.
package org.andengine.extension.tmx;

import java.util.ArrayList;

/**
 * Holds no layers, tilesets or map properties, unlike AndEngine's TMXTiledMap.
 */
public class TMXTiledMap {
	private final int tileColumns, tileRows, tileWidth, tileHeight;
	private final ArrayList<TMXObjectGroup> objectGroups = new ArrayList<>();

	public TMXTiledMap(int tileColumns, int tileRows, int tileWidth, int tileHeight) {
		this.tileColumns = tileColumns;
		this.tileRows = tileRows;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
	}

	public int getTileColumns() { return tileColumns; }
	public int getTileRows() { return tileRows; }
	public int getTileWidth() { return tileWidth; }
	public int getTileHeight() { return tileHeight; }
	public ArrayList<TMXObjectGroup> getTMXObjectGroups() { return objectGroups; }
}
