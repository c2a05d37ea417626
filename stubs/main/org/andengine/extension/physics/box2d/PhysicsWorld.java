// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: an update handler that steps a real gdx-box2d World by the
// elapsed time (8 velocity / 8 position iterations), then updates its PhysicsConnectors.
// Register it on a scene (or the engine) for it to run.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	static {
		Box2D.init();
	}

	private final World world;
	private final ArrayList<PhysicsConnector> connectors = new ArrayList<>();
	private boolean disposed;

	public PhysicsWorld(Vector2 gravity, boolean allowSleep) { world = new World(gravity, allowSleep); }

	@Override
	public void onUpdate(float secondsElapsed) {
		if (disposed) return;
		world.step(secondsElapsed, 8, 8);
		for (PhysicsConnector c : connectors.toArray(new PhysicsConnector[0])) {
			if (connectors.contains(c)) c.onUpdate(secondsElapsed);
		}
	}

	@Override public void reset() { }

	public void registerPhysicsConnector(PhysicsConnector connector) { connectors.add(connector); }
	public void unregisterPhysicsConnector(PhysicsConnector connector) { connectors.remove(connector); }
	public Body createBody(BodyDef bodyDef) { return world.createBody(bodyDef); }
	public Joint createJoint(JointDef jointDef) { return world.createJoint(jointDef); }
	public void setContactListener(ContactListener listener) { world.setContactListener(listener); }

	public void dispose() {
		disposed = true;
		world.dispose();
	}
}
