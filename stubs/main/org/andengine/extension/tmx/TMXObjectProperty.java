// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a property of a map object.
package org.andengine.extension.tmx;

public class TMXObjectProperty extends TMXProperty {
	public TMXObjectProperty(String name, String value) { super(name, value); }
}
