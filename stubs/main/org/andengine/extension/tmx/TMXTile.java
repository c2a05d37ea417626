// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: one cell of a layer.
package org.andengine.extension.tmx;

public class TMXTile {
	private final int globalTileID, tileColumn, tileRow;

	public TMXTile(int globalTileID, int tileColumn, int tileRow) {
		this.globalTileID = globalTileID;
		this.tileColumn = tileColumn;
		this.tileRow = tileRow;
	}

	/** 0 for an empty cell. */
	public int getGlobalTileID() { return globalTileID; }
	public int getTileColumn() { return tileColumn; }
	/** Row 0 is the top row, as in the file. */
	public int getTileRow() { return tileRow; }
}
