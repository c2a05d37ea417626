// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a scene-graph node. Positions are CENTRES in the parent's local
// space, whose origin is the parent's bottom-left corner (a parent of size 0 has its origin at its position).
// Nothing is drawn: the draw hooks are empty.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public class Entity implements IEntity {
	private static final IUpdateHandler[] NO_HANDLERS = {};
	private static final IEntityModifier[] NO_MODIFIERS = {};
	private static final Entity[] NO_CHILDREN = {};

	protected float mX, mY, mWidth, mHeight;
	private float rotation, scaleX = 1, scaleY = 1, scaleCenterX = 0.5f, scaleCenterY = 0.5f;
	private final Color color = new Color(1, 1, 1, 1);
	private boolean visible = true, ignoreUpdate, cullingEnabled, disposed;
	private int zIndex;
	private Entity parent;
	private final ArrayList<Entity> children = new ArrayList<>();
	private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<>();
	private final ArrayList<IEntityModifier> entityModifiers = new ArrayList<>();

	public Entity() { this(0, 0); }
	public Entity(float x, float y) { this(x, y, 0, 0); }

	public Entity(float x, float y, float width, float height) {
		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
	}

	// ---- position, size, transformation

	@Override public float getX() { return mX; }
	@Override public float getY() { return mY; }
	@Override public void setX(float x) { mX = x; }
	@Override public void setY(float y) { mY = y; }
	@Override public void setPosition(float x, float y) { mX = x; mY = y; }
	@Override public float getWidth() { return mWidth; }
	@Override public float getHeight() { return mHeight; }
	public void setSize(float width, float height) { mWidth = width; mHeight = height; }
	@Override public float getWidthScaled() { return getWidth() * scaleX; }
	@Override public float getHeightScaled() { return getHeight() * scaleY; }
	@Override public float getRotation() { return rotation; }
	@Override public void setRotation(float rotation) { this.rotation = rotation; }
	@Override public float getScaleX() { return scaleX; }
	@Override public float getScaleY() { return scaleY; }
	@Override public void setScale(float scale) { scaleX = scale; scaleY = scale; }
	@Override public void setScale(float scaleX, float scaleY) { this.scaleX = scaleX; this.scaleY = scaleY; }
	@Override public void setScaleX(float scaleX) { this.scaleX = scaleX; }
	@Override public void setScaleY(float scaleY) { this.scaleY = scaleY; }
	@Override public float getScaleCenterX() { return scaleCenterX; }
	@Override public float getScaleCenterY() { return scaleCenterY; }
	/** Relative: 0 = left edge, 0.5 = centre (default), 1 = right edge. */
	@Override public void setScaleCenterX(float scaleCenterX) { this.scaleCenterX = scaleCenterX; }
	@Override public void setScaleCenterY(float scaleCenterY) { this.scaleCenterY = scaleCenterY; }

	// ---- colour and flags

	@Override public Color getColor() { return color; }
	@Override public void setColor(Color color) { this.color.set(color); }
	@Override public void setColor(float red, float green, float blue) { color.set(red, green, blue); }
	@Override public float getAlpha() { return color.getAlpha(); }
	@Override public void setAlpha(float alpha) { color.setAlpha(alpha); }
	@Override public boolean isVisible() { return visible; }
	@Override public void setVisible(boolean visible) { this.visible = visible; }
	@Override public boolean isIgnoreUpdate() { return ignoreUpdate; }
	@Override public void setIgnoreUpdate(boolean ignoreUpdate) { this.ignoreUpdate = ignoreUpdate; }
	@Override public boolean isCullingEnabled() { return cullingEnabled; }
	@Override public void setCullingEnabled(boolean cullingEnabled) { this.cullingEnabled = cullingEnabled; }
	@Override public int getZIndex() { return zIndex; }
	@Override public void setZIndex(int zIndex) { this.zIndex = zIndex; }
	@Override public void dispose() { disposed = true; }
	@Override public boolean isDisposed() { return disposed; }

	/** True only when culling is enabled and the scene bounding box lies outside the camera. */
	@Override
	public boolean isCulled(Camera camera) {
		if (!cullingEnabled) return false;
		float[] b = getSceneBoundingBox();
		return b[2] < camera.getXMin() || b[0] > camera.getXMax() || b[3] < camera.getYMin() || b[1] > camera.getYMax();
	}

	// ---- tree

	@Override public IEntity getParent() { return parent; }
	@Override public void setParent(IEntity parent) { this.parent = (Entity) parent; }
	@Override public boolean hasParent() { return parent != null; }
	@Override public int getChildCount() { return children.size(); }
	@Override public IEntity getChildByIndex(int index) { return children.get(index); }

	@Override
	public void attachChild(IEntity child) {
		Entity e = (Entity) child;
		// AndEngine throws IllegalStateException when the child already has a parent, but here the
		// child is moved from its old parent instead.
		if (e.parent != null) e.parent.children.remove(e);
		children.add(e);
		e.parent = this;
	}

	@Override
	public boolean detachChild(IEntity child) {
		if (child == null || !children.remove(child)) return false;
		((Entity) child).parent = null;
		return true;
	}

	@Override public boolean detachSelf() { return parent != null && parent.detachChild(this); }

	@Override
	public void detachChildren() {
		for (Entity c : children) c.parent = null;
		children.clear();
	}

	/** Stable sort by z-index. */
	@Override public void sortChildren() { children.sort((a, b) -> Integer.compare(a.zIndex, b.zIndex)); }

	// ---- update handlers and modifiers

	@Override public void registerUpdateHandler(IUpdateHandler handler) { updateHandlers.add(handler); }
	@Override public boolean unregisterUpdateHandler(IUpdateHandler handler) { return updateHandlers.remove(handler); }
	@Override public void clearUpdateHandlers() { updateHandlers.clear(); }
	@Override public void registerEntityModifier(IEntityModifier modifier) { entityModifiers.add(modifier); }
	@Override public boolean unregisterEntityModifier(IEntityModifier modifier) { return entityModifiers.remove(modifier); }
	@Override public void clearEntityModifiers() { entityModifiers.clear(); }

	@Override
	public final void onUpdate(float secondsElapsed) {
		if (!ignoreUpdate) onManagedUpdate(secondsElapsed);
	}

	/** Runs update handlers, then modifiers, then children, each over a snapshot (so any of them may change the lists). */
	protected void onManagedUpdate(float secondsElapsed) {
		if (!updateHandlers.isEmpty()) {
			for (IUpdateHandler h : updateHandlers.toArray(NO_HANDLERS)) {
				if (updateHandlers.contains(h)) h.onUpdate(secondsElapsed);
			}
		}
		if (!entityModifiers.isEmpty()) {
			for (IEntityModifier m : entityModifiers.toArray(NO_MODIFIERS)) {
				if (!entityModifiers.contains(m)) continue;
				m.onUpdate(secondsElapsed, this);
				if (m.isFinished() && m.isAutoUnregisterWhenFinished()) entityModifiers.remove(m);
			}
		}
		if (!children.isEmpty()) {
			for (Entity c : children.toArray(NO_CHILDREN)) {
				if (c.parent == this) c.onUpdate(secondsElapsed);
			}
		}
	}

	/** As AndEngine: visible, updating, unculled, unrotated, unscaled, white; modifiers and handlers reset; children too. */
	@Override
	public void reset() {
		visible = true;
		ignoreUpdate = false;
		cullingEnabled = false;
		rotation = 0;
		scaleX = scaleY = 1;
		color.set(1, 1, 1, 1);
		for (IEntityModifier m : entityModifiers.toArray(NO_MODIFIERS)) m.reset();
		for (IUpdateHandler h : updateHandlers.toArray(NO_HANDLERS)) h.reset();
		for (Entity c : children.toArray(NO_CHILDREN)) c.reset();
	}

	// ---- drawing: nothing is drawn

	@Override public void onDraw(GLState glState, Camera camera) { }
	protected void preDraw(GLState glState, Camera camera) { }
	protected void draw(GLState glState, Camera camera) { }
	protected void postDraw(GLState glState, Camera camera) { }
	protected void onManagedDraw(GLState glState, Camera camera) { }

	// ---- touch

	@Override public boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY) { return false; }

	@Override
	public boolean contains(float sceneX, float sceneY) {
		float[] b = getSceneBoundingBox();
		return sceneX >= b[0] && sceneX <= b[2] && sceneY >= b[1] && sceneY <= b[3];
	}

	// ---- coordinates

	/** Maps p from this entity's local space into its parent's local space (scale about the scale centre, rotate about the centre). */
	private void localToParent(float[] p) {
		float w = mWidth, h = mHeight, px = p[0], py = p[1];
		if (scaleX != 1 || scaleY != 1) {
			float cx = scaleCenterX * w, cy = scaleCenterY * h;
			px = cx + (px - cx) * scaleX;
			py = cy + (py - cy) * scaleY;
		}
		if (rotation != 0) { // AndEngine rotation is clockwise
			double a = Math.toRadians(-rotation), c = Math.cos(a), s = Math.sin(a);
			float dx = px - w / 2, dy = py - h / 2;
			px = (float) (w / 2 + dx * c - dy * s);
			py = (float) (h / 2 + dx * s + dy * c);
		}
		p[0] = px + mX - w / 2;
		p[1] = py + mY - h / 2;
	}

	private void parentToLocal(float[] p) {
		float w = mWidth, h = mHeight, px = p[0] - (mX - w / 2), py = p[1] - (mY - h / 2);
		if (rotation != 0) {
			double a = Math.toRadians(rotation), c = Math.cos(a), s = Math.sin(a);
			float dx = px - w / 2, dy = py - h / 2;
			px = (float) (w / 2 + dx * c - dy * s);
			py = (float) (h / 2 + dx * s + dy * c);
		}
		if (scaleX != 1 || scaleY != 1) {
			float cx = scaleCenterX * w, cy = scaleCenterY * h;
			px = cx + (px - cx) / scaleX;
			py = cy + (py - cy) / scaleY;
		}
		p[0] = px;
		p[1] = py;
	}

	@Override
	public float[] convertLocalToSceneCoordinates(float x, float y) {
		float[] p = { x, y };
		for (Entity e = this; e != null; e = e.parent) e.localToParent(p);
		return p;
	}

	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(float sceneX, float sceneY) {
		ArrayList<Entity> chain = new ArrayList<>();
		for (Entity e = this; e != null; e = e.parent) chain.add(e);
		Collections.reverse(chain);
		float[] p = { sceneX, sceneY };
		for (Entity e : chain) e.parentToLocal(p);
		return p;
	}

	@Override public float[] getSceneCenterCoordinates() { return convertLocalToSceneCoordinates(mWidth / 2, mHeight / 2); }

	/** Axis-aligned box {minX, minY, maxX, maxY} around the four transformed corners, in scene coordinates. */
	public float[] getSceneBoundingBox() {
		float[] b = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (int i = 0; i < 4; i++) {
			float[] p = convertLocalToSceneCoordinates(i % 2 == 0 ? 0 : mWidth, i < 2 ? 0 : mHeight);
			b[0] = Math.min(b[0], p[0]);
			b[1] = Math.min(b[1], p[1]);
			b[2] = Math.max(b[2], p[0]);
			b[3] = Math.max(b[3], p[1]);
		}
		return b;
	}

	/** Bounding boxes in scene coordinates overlap (touching edges do not count). */
	@Override
	public boolean collidesWith(IEntity other) {
		float[] a = getSceneBoundingBox(), b = ((Entity) other).getSceneBoundingBox();
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}
}
