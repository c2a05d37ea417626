/*
 * A mine that bobs in place on a circular kinematic body and blows up when hit. Activation starts
 * an endless vertical bob. Every hit ends in defeatAndFade once the pulse animation finishes,
 * whatever hit points remain.
 */
package com.drake.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.drake.manager.GameContext;

abstract public class FloatingMine extends EnemySprite {
	public FloatingMine(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int hitPoints, PhysicsWorld pw, BodyType type, FixtureDef fixture, BoundCamera cam) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, hitPoints, pw, type, fixture, cam);
		this.invulnerable = false;
	}

	@Override
	public final void createBody(PhysicsWorld physicsWorld, FixtureDef fixture) {
		// A kinematic body ignores gravity and contact forces, so it moves only when code sets its
		// velocity or transform.
		body = PhysicsFactory.createCircleBody(physicsWorld, this, BodyType.KinematicBody, fixture);
	}

	@Override
	public final void onActivated() {
		// Both MoveYModifier steps read getY() when this runs, so the mine swings between its
		// activation height and 20 pixels past it, one second each way.
		this.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new MoveYModifier(1.0f, getY(), getY()+20f),new MoveYModifier(1.0f, getY()+20f, getY()))));
	}
	@Override
	public final void onHit() {
		super.onHit();
		takeHit(1);
		// Each entry is one frame's duration: the first frame shows for 0 ms and the other four
		// for 100 ms, so the single pass lasts 400 ms.
		long[] pulseFor2 = new long[]{0, 100, 100, 100, 100,};
		if(GameContext.getInstance().explosionSound != null)
			GameContext.getInstance().explosionSound.play();
		// Inside the listener, this would mean the listener itself, so the mine is captured here
		// for the finish callback.
		final FloatingMine mine = this;
		animate(pulseFor2, false, new IAnimationListener() {
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
			}
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
			}
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
			}
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				mine.setVisible(false);
				mine.defeatAndFade();
			}
		});
	}
}
