// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: reads a Tiled .tmx map (XML; its size and object groups)
// from the assets. Tile layers and tilesets are not read (no shipped map has them), so the listener is never called.
package org.andengine.extension.tmx;

import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TMXLoader {
	private final AssetManager assetManager;

	public TMXLoader(AssetManager assetManager, TextureManager textureManager, TextureOptions textureOptions,
			VertexBufferObjectManager vertexBufferObjectManager, ITMXTilePropertiesListener listener) {
		this.assetManager = assetManager;
	}

	public TMXTiledMap loadFromAsset(String assetPath) throws TMXLoadException {
		try (InputStream in = assetManager.open(assetPath)) {
			return load(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
		} catch (Exception e) {
			throw new TMXLoadException("Could not load TMX map " + assetPath + ": " + e.getMessage(), e);
		}
	}

	private TMXTiledMap load(Element mapElement) {
		TMXTiledMap map = new TMXTiledMap(num(mapElement, "width"), num(mapElement, "height"),
				num(mapElement, "tilewidth"), num(mapElement, "tileheight"));
		for (Element child : children(mapElement, "objectgroup")) {
			TMXObjectGroup group = new TMXObjectGroup(child.getAttribute("name"));
			for (Element o : children(child, "object")) {
				TMXObject object = new TMXObject(o.getAttribute("name"), o.getAttribute("type"), num(o, "x"),
						num(o, "y"), num(o, "width"), num(o, "height"));
				for (Element p : properties(o)) {
					object.getTMXObjectProperties().add(new TMXObjectProperty(p.getAttribute("name"), value(p)));
				}
				group.getTMXObjects().add(object);
			}
			map.getTMXObjectGroups().add(group);
		}
		return map;
	}

	/** Child elements with the tag, in file order. */
	private static List<Element> children(Element parent, String tag) {
		List<Element> result = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(tag)) result.add((Element) n);
		}
		return result;
	}

	private static List<Element> properties(Element owner) {
		List<Element> result = new ArrayList<>();
		for (Element ps : children(owner, "properties")) result.addAll(children(ps, "property"));
		return result;
	}

	/** The value attribute, or the element's text for multi-line values. */
	private static String value(Element property) {
		return property.hasAttribute("value") ? property.getAttribute("value") : property.getTextContent();
	}

	/** An int attribute (decimals are truncated); 0 when absent. */
	private static int num(Element e, String attribute) {
		String v = e.getAttribute(attribute);
		return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
	}

	public interface ITMXTilePropertiesListener {
		void onTMXTileWithPropertiesCreated(TMXTiledMap map, TMXLayer layer, TMXTile tile,
				TMXProperties<TMXTileProperty> properties);
	}
}
