package com.drake.game;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.engine.PhysicsBodySprite;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.Camera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public final class PhysicsPlayerSprite extends PhysicsBodySprite {
    private LevelScene level;

    PhysicsPlayerSprite(LevelScene level, float x, float y, VertexBufferObjectManager pVertexBufferObjectManager, BoundCamera pCamera, PhysicsWorld pPhysicsWorld, FixtureDef playerFixture, FixtureDef lineFixture, FixtureDef footFixture, short category, short mask, int variant) {
        super(x, y, pVertexBufferObjectManager, pCamera, pPhysicsWorld, playerFixture, lineFixture, footFixture, (short) 1995, (short) 0x0002, variant);
        this.level = level;
    }

    @Override
    protected void preDraw(GLState pGLState, Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        // Dithering is switched on after the superclass draw setup, for this sprite.
        pGLState.enableDither();
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        // Runs every frame while inTrap is set. The hurt player shrinks and blinks, and input stays
        // locked meanwhile, so one stay in the trap costs one power level. A small player dies.
        if(level.inTrap && !level.player.isInputLocked()) {
            if(level.player.variant == 0) {
                if (level.music != null) {
                    level.music.pause();
                }
                level.endLevel(true, false);
            } else {
                level.player.downgrade();
                level.player.blink(8);
                LevelScene.playHurtSound();
            }
        }
    }

    @Override
    public void onFallOut() {
        // Moves the body to y -12.5, keeping its x and zeroing its rotation, then ends the level.
        level.player.getBody().setTransform(level.player.getBody().getPosition().x, -12.5f, 0f);
        level.endLevel(false, false);
    }

    /**
     * Pushes the body with the given force, as a spring strip does, without letting it rise
     * faster than maxSpeedY.
     */
    void applyForce(float forceX, float forceY, float maxSpeedY) {
        getBody().applyForceToCenter(forceX, forceY, true);
        if (getBody().getLinearVelocity().y > maxSpeedY) {
            getBody().setLinearVelocity(getBody().getLinearVelocity().x, maxSpeedY);
        }
    }
}
