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

	/**
	 * Only the asset manager is kept, unlike AndEngine, which uses the other arguments to build
	 * tilesets and layers and to report tiles with properties.
	 */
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

	/**
	 * Map and group properties are not read, unlike AndEngine, which stores them on the map and
	 * each object group.
	 */
	private TMXTiledMap load(Element mapElement) {
		TMXTiledMap map = new TMXTiledMap(intAttribute(mapElement, "width"), intAttribute(mapElement, "height"),
				intAttribute(mapElement, "tilewidth"), intAttribute(mapElement, "tileheight"));
		for (Element child : children(mapElement, "objectgroup")) {
			TMXObjectGroup group = new TMXObjectGroup(child.getAttribute("name"));
			for (Element objectElement : children(child, "object")) {
				TMXObject object = new TMXObject(objectElement.getAttribute("name"), objectElement.getAttribute("type"), intAttribute(objectElement, "x"),
						intAttribute(objectElement, "y"), intAttribute(objectElement, "width"), intAttribute(objectElement, "height"));
				for (Element propertyElement : properties(objectElement)) {
					object.getTMXObjectProperties().add(new TMXObjectProperty(propertyElement.getAttribute("name"), value(propertyElement)));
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
		for (Element propertiesElement : children(owner, "properties")) result.addAll(children(propertiesElement, "property"));
		return result;
	}

	/** The value attribute, or the element's text for multi-line values. */
	private static String value(Element property) {
		return property.hasAttribute("value") ? property.getAttribute("value") : property.getTextContent();
	}

	/** An int attribute (decimals are truncated); 0 when absent. */
	private static int intAttribute(Element element, String attribute) {
		String value = element.getAttribute(attribute);
		return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
	}

	public interface ITMXTilePropertiesListener {
		void onTMXTileWithPropertiesCreated(TMXTiledMap map, TMXLayer layer, TMXTile tile,
				TMXProperties<TMXTileProperty> properties);
	}
}
