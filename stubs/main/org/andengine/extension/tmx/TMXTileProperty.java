// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a property of a tileset tile.
package org.andengine.extension.tmx;

public class TMXTileProperty extends TMXProperty {
	public TMXTileProperty(String name, String value) { super(name, value); }
}
