// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: makes fixture definitions and bodies (32 px per metre). Each
// body method overwrites fixtureDef.shape, creates the body and fixture, then disposes the shape.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.IEntity;
import org.andengine.util.math.MathUtils;

/**
 * Every method here converts at a fixed 32 pixels per metre, while AndEngine's PhysicsFactory also
 * offers overloads that take the pixel-to-metre ratio as an argument.
 */
public final class PhysicsFactory {
	private static final float PIXELS_PER_METER = 32;

	private PhysicsFactory() { }

	public static FixtureDef createFixtureDef(float density, float elasticity, float friction) {
		return createFixtureDef(density, elasticity, friction, false, (short) 1, (short) -1, (short) 0);
	}

	public static FixtureDef createFixtureDef(float density, float elasticity, float friction, boolean sensor,
			short categoryBits, short maskBits, short groupIndex) {
		FixtureDef def = new FixtureDef();
		def.density = density;
		def.restitution = elasticity;
		def.friction = friction;
		def.isSensor = sensor;
		def.filter.categoryBits = categoryBits;
		def.filter.maskBits = maskBits;
		def.filter.groupIndex = groupIndex;
		return def;
	}

	/** A box of the entity's scaled size at its scene centre and rotation. */
	public static Body createBoxBody(PhysicsWorld world, IEntity entity, BodyType type, FixtureDef fixtureDef) {
		float[] c = entity.getSceneCenterCoordinates();
		return createBoxBody(world, c[0], c[1], entity.getWidthScaled(), entity.getHeightScaled(), entity.getRotation(),
				type, fixtureDef);
	}

	public static Body createBoxBody(PhysicsWorld world, float centerX, float centerY, float width, float height,
			BodyType type, FixtureDef fixtureDef) {
		return createBoxBody(world, centerX, centerY, width, height, 0, type, fixtureDef);
	}

	private static Body createBoxBody(PhysicsWorld world, float centerX, float centerY, float width, float height,
			float rotation, BodyType type, FixtureDef fixtureDef) {
		PolygonShape box = new PolygonShape();
		box.setAsBox(width / 2 / PIXELS_PER_METER, height / 2 / PIXELS_PER_METER);
		return createBody(world, centerX, centerY, rotation, type, fixtureDef, box);
	}

	/** A circle of radius = scaled width / 2 at the entity's scene centre. */
	public static Body createCircleBody(PhysicsWorld world, IEntity entity, BodyType type, FixtureDef fixtureDef) {
		float[] c = entity.getSceneCenterCoordinates();
		return createCircleBody(world, c[0], c[1], entity.getWidthScaled() / 2, entity.getRotation(), type, fixtureDef);
	}

	public static Body createCircleBody(PhysicsWorld world, float centerX, float centerY, float radius, BodyType type,
			FixtureDef fixtureDef) {
		return createCircleBody(world, centerX, centerY, radius, 0, type, fixtureDef);
	}

	private static Body createCircleBody(PhysicsWorld world, float centerX, float centerY, float radius, float rotation,
			BodyType type, FixtureDef fixtureDef) {
		CircleShape circle = new CircleShape();
		circle.setRadius(radius / PIXELS_PER_METER);
		return createBody(world, centerX, centerY, rotation, type, fixtureDef, circle);
	}

	/** vertices are in metres, relative to the entity's scene centre. */
	public static Body createPolygonBody(PhysicsWorld world, IEntity entity, Vector2[] vertices, BodyType type,
			FixtureDef fixtureDef) {
		float[] c = entity.getSceneCenterCoordinates();
		PolygonShape polygon = new PolygonShape();
		polygon.set(vertices);
		return createBody(world, c[0], c[1], entity.getRotation(), type, fixtureDef, polygon);
	}

	/** A static edge between two points in pixels. */
	public static Body createLineBody(PhysicsWorld world, float x1, float y1, float x2, float y2, FixtureDef fixtureDef) {
		EdgeShape edge = new EdgeShape();
		edge.set(x1 / PIXELS_PER_METER, y1 / PIXELS_PER_METER, x2 / PIXELS_PER_METER, y2 / PIXELS_PER_METER);
		return createBody(world, 0, 0, 0, BodyType.StaticBody, fixtureDef, edge);
	}

	private static Body createBody(PhysicsWorld world, float centerX, float centerY, float rotation, BodyType type,
			FixtureDef fixtureDef, Shape shape) {
		BodyDef def = new BodyDef();
		def.type = type;
		def.position.set(centerX / PIXELS_PER_METER, centerY / PIXELS_PER_METER);
		def.angle = MathUtils.degToRad(-rotation);
		Body body = world.createBody(def);
		fixtureDef.shape = shape;
		body.createFixture(fixtureDef);
		shape.dispose();
		return body;
	}
}
