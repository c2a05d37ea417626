// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a loaded map: size, layers, object groups, tile properties.
package org.andengine.extension.tmx;

import java.util.ArrayList;
import java.util.HashMap;

public class TMXTiledMap {
	private final int tileColumns, tileRows, tileWidth, tileHeight;
	private final ArrayList<TMXLayer> layers = new ArrayList<>();
	private final ArrayList<TMXObjectGroup> objectGroups = new ArrayList<>();
	private final HashMap<Integer, TMXProperties<TMXTileProperty>> tileProperties = new HashMap<>();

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
	public ArrayList<TMXLayer> getTMXLayers() { return layers; }
	public ArrayList<TMXObjectGroup> getTMXObjectGroups() { return objectGroups; }
	/** Properties of a tileset tile by global tile id, or null. */
	public TMXProperties<TMXTileProperty> getTMXTileProperties(int globalTileID) { return tileProperties.get(globalTileID); }

	void addTMXTileProperties(int globalTileID, TMXProperties<TMXTileProperty> properties) {
		tileProperties.put(globalTileID, properties);
	}
}
