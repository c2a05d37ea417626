/*
 * A strip that, on every frame the player overlaps it, pushes the player with boostX sideways and
 * 800 upward, and PhysicsPlayerSprite.applyForce then caps rising speed at boostY.
 */
package com.drake.game;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class BoostZone extends Rectangle{

    private LevelScene level;

    BoostZone(LevelScene level, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pRectangleVertexBufferObjectManager) {
        // The height is always 10, and pHeight is not used.
        super(pX, pY, pWidth, 10f, pRectangleVertexBufferObjectManager);
        this.level = level;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if(level.player.collidesWith(this)) {
            level.player.applyForce(level.boostX, 800f, level.boostY);
        }
    }
}
