// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a string; its size is estimated (0.6 x font size per character, font size per line).
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

public class Text extends Shape {
	private final IFont font;
	private CharSequence text;

	public Text(float x, float y, IFont font, CharSequence text, VertexBufferObjectManager vertexBufferObjectManager) {
		this(x, y, font, text, new TextOptions(HorizontalAlign.LEFT), vertexBufferObjectManager);
	}

	public Text(float x, float y, IFont font, CharSequence text, TextOptions textOptions,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, 0, 0, vertexBufferObjectManager);
		this.font = font;
		setText(text);
	}

	public CharSequence getText() { return text; }

	/**
	 * Any length is accepted here, unlike AndEngine, which throws OutOfCharactersException past
	 * the capacity fixed at construction.
	 */
	public void setText(CharSequence text) {
		this.text = text;
		String[] lines = text.toString().split("\n", -1);
		int longest = 0;
		for (String l : lines) longest = Math.max(longest, l.length());
		float size = font == null ? 0 : font.getLineHeight();
		setSize(size * 0.6f * longest, size * lines.length);
	}
}
