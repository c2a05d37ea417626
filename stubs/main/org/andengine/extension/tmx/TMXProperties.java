// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: properties in file order.
package org.andengine.extension.tmx;

import java.util.ArrayList;

/**
 * No containsTMXProperty lookup, unlike AndEngine.
 */
public class TMXProperties<T extends TMXProperty> extends ArrayList<T> {
}
