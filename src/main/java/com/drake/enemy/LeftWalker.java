/*
 * A ground enemy that walks steadily left. Its static polygon body has an extra circular fixture
 * near the bottom. onActivated sets the leftward velocity and starts a looping walk animation, and
 * onHit either knocks it back or defeats it, depending on phase.
 */
package com.drake.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class LeftWalker extends EnemySprite {
	private float walkSpeed = 4f;
	public LeftWalker(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int hitPoints, PhysicsWorld pw, BodyType type, FixtureDef fixture, BoundCamera cam) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, hitPoints, pw, type, fixture, cam);
		this.speed = walkSpeed;
	}


	@Override
	public final void createBody(PhysicsWorld physicsWorld, FixtureDef fixture) {
		// At 0.35 of the half size, the hull is narrower than the sprite. For a 64x64 sprite,
		// hwidth and hheight are 0.7, giving vertices (0.7,-0.637), (0.7,0.245), (0,0.49),
		// (-0.7,0.245) and (-0.7,-0.637).
		float hwidth = 0.35f*getWidth()/32f;
		float hheight = 0.35f*getHeight()/32f;
		float p1x = hheight*3.5f/5f;
		float p1y = -hheight*6.5f/5f;
		
		float p2x = -hwidth;
		float p2y = hwidth;
		
		body = PhysicsFactory.createPolygonBody(physicsWorld, this, new Vector2[]{
				new Vector2(p2y,p1y),
				new Vector2(p2y,p1x*2.5f/5f),
				new Vector2(0f,p1x),
				new Vector2(p2x,p1x*2.5f/5f),
				new Vector2(p2x,p1y)
		}, BodyType.StaticBody, fixture);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
		
		// This second fixture is a 0.5-radius circle 0.3 units below the body origin. It reuses
		// the passed FixtureDef's other settings, and that def's shape and isSensor fields are
		// overwritten along the way.
		CircleShape circle = new CircleShape();
		circle.setRadius(0.5f);
		circle.setPosition(new Vector2(0,-0.3f));
		fixture.shape = circle;
		fixture.isSensor = false;
		body.createFixture(fixture);
		// createFixture copies the shape, so the native CircleShape can be released once the
		// fixture exists.
		circle.dispose();
	}

	@Override
	public final void onActivated() {
		body.setLinearVelocity(new Vector2(-walkSpeed, 0f));
		
		// A single 150 ms duration applies to every tile and loops.
		animate(150);
	}
	@Override
	public final void onHit() {
		super.onHit();
		if(phase != 0){
			takeHit(1);
			knockBack(phase);
		}else{
			takeHit(1);
			defeatAndFade();
		}
	}
}
