// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a tile layer: an entity of the map's pixel size (centred on
// the map; it draws nothing) holding the tiles.
package org.andengine.extension.tmx;

import org.andengine.entity.Entity;

public class TMXLayer extends Entity {
	private final String name;
	private final TMXTile[][] tiles;

	public TMXLayer(String name, TMXTile[][] tiles, float width, float height) {
		super(width / 2, height / 2, width, height);
		this.name = name;
		this.tiles = tiles;
	}

	public String getName() { return name; }
	/** Indexed [row][column]; row 0 is the top row. */
	public TMXTile[][] getTMXTiles() { return tiles; }
	public TMXTile getTMXTile(int tileColumn, int tileRow) { return tiles[tileRow][tileColumn]; }
}
