/*
 * A fish that rises and leaps at the player, then drops back slowly. onActivated only arms
 * wasJumping, so the update does nothing before activation. Each frame, while the fish is not
 * defeated, a falling fish has its fall damped; once it has dropped 50 units below its apex,
 * canJump is set again. A leap fires when the fish is far enough below the player or near the top
 * limit.
 */
package com.drake.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.drake.engine.PhysicsBodySprite;
import com.drake.manager.GameContext;

abstract public class SurfacingFish extends EnemySprite {
	public SurfacingFish(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int hitPoints, PhysicsWorld pw, BodyType type, FixtureDef fixture, BoundCamera cam) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, hitPoints, pw, type, fixture, cam);
	}

	@Override
	public final void createBody(PhysicsWorld physicsWorld, FixtureDef fixture) {
		// For a 64x64 sprite, hwidth and hheight are 0.96, giving vertices (0.576,-0.288),
		// (0.576,0), (0,0.96), (-0.576,0) and (-0.576,-0.288).
		float hwidth = 0.48f*getWidth()/32f;
		float hheight = 0.48f*getHeight()/32f;
		float p1y = -hheight*1.5f/5f;
		
		float p2x = -hwidth*3f/5f;
		float p2y = hwidth*3f/5f;
		
		body = PhysicsFactory.createPolygonBody(physicsWorld, this, new Vector2[]{
				new Vector2(p2y,p1y),
				new Vector2(p2y,0),
				new Vector2(0f,+hheight),
				new Vector2(p2x,0),
				new Vector2(p2x,p1y)
		}, BodyType.StaticBody, fixture);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
	}
	/**
	 * Fetched lazily on the first update, because the scene's player may not exist at
	 * construction.
	 */
	private PhysicsBodySprite player;
	/**
	 * Blocks repeat leaps until the fish has fallen back past the apex drop threshold.
	 */
	private boolean canJump = true;
	/**
	 * The Y position recorded on the first falling frame after a leap.
	 */
	private float apexY;
	private boolean wasJumping;
	@Override
	public final void onActivated() {
		this.wasJumping = true;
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
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(!isDefeated()){
			if(player == null)
				player = GameContext.getInstance().gameScene.player;
			if(wasJumping){
				// falling back down: slow the fall
				if(body.getLinearVelocity().y < 0){
					
					// Tile 1 marks a fresh leap, so only the first falling frame records apexY and
					// switches back to tile 0.
					if(getCurrentTileIndex() == 1){
						apexY = getY();
						setCurrentTileIndex(0);
					}
					// Vertical speed shrinks by 10% every frame while falling. The tiny horizontal
					// value keeps the sign of the flip direction but nearly cancels sideways
					// motion.
					if(isFlippedHorizontal())
						body.setLinearVelocity(0.000001f, body.getLinearVelocity().y*0.9f);
					else
						body.setLinearVelocity(-0.000001f, body.getLinearVelocity().y*0.9f);
						
					
					// For example, an apex at 300 re-arms the leap once Y drops below 250.
					if(apexY - getY() > 50)
						canJump = true;
				}
				
				// leap towards the player, horizontal speed scaled by distance
				if(((getY() < player.getY()-128  && getY() < 400 && canJump)
						|| getY() < 64+getHeight()/2)
						&& !GameContext.getInstance().gameScene.player.removed){
					
					// Horizontal distance is capped at 250 and mapped linearly onto 0–11. A player
					// 100 pixels away gives 11*100/250 = 4.4, and anything 250 or more away gives
					// 11.
					double xDelta = Math.abs(player.getX()-getX());
					if(xDelta > 250) xDelta = 250;
					
					float xChange = (float) (11*xDelta/250);
					// The leap always has an upward speed of 21, with the horizontal part pointing
					// toward the player.
					if(getX() < player.getX())
						body.setLinearVelocity(xChange, 21f);
					else
						body.setLinearVelocity(-xChange, 21f);
					
					// Tile 1 tells the falling branch a new leap has started.
					setCurrentTileIndex(1);
					canJump = false;
				}
			}
		}
	}
}
