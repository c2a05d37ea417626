// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: keeps an entity on its body: centre = body position * 32,
// rotation = -body angle in degrees.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.util.math.MathUtils;

/**
 * Converts at a fixed 32 pixels per metre, while AndEngine's PhysicsConnector also has
 * constructors that take the pixel-to-metre ratio.
 */
public class PhysicsConnector implements IUpdateHandler {
	private static final float PIXELS_PER_METER = 32;

	private final IEntity entity;
	private final Body body;
	private final boolean updatePosition, updateRotation;

	public PhysicsConnector(IEntity entity, Body body) { this(entity, body, true, true); }

	public PhysicsConnector(IEntity entity, Body body, boolean updatePosition, boolean updateRotation) {
		this.entity = entity;
		this.body = body;
		this.updatePosition = updatePosition;
		this.updateRotation = updateRotation;
	}

	public Body getBody() { return body; }

	@Override
	public void onUpdate(float secondsElapsed) {
		if (updatePosition) {
			Vector2 p = body.getPosition();
			entity.setPosition(p.x * PIXELS_PER_METER, p.y * PIXELS_PER_METER);
		}
		if (updateRotation) entity.setRotation(-MathUtils.radToDeg(body.getAngle()));
	}

	@Override public void reset() { }
}
