// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: one cell of a tile layer, named only by the tile-properties
// listener; the loader reads no tile layers.
package org.andengine.extension.tmx;

/**
 * Empty here, unlike AndEngine's TMXTile, which carries a cell's column, row, global ID and
 * region.
 */
public class TMXTile {
}
