/*
 * A 2 by 10 sensor, whatever width and height are passed, that updates the boundary flags it
 * shares with LeftBoundarySensor on every frame. If the player's X is within 20 of it while they
 * overlap and no boundary is active, it marks the right side as touching and clears leftTriggered
 * to record this side as the trigger.
 */
package com.drake.game;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class RightBoundarySensor extends Rectangle{
    private LevelScene level;

    RightBoundarySensor(LevelScene level, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pRectangleVertexBufferObjectManager) {
        super(pX, pY, 2f, 10f, pRectangleVertexBufferObjectManager);
        this.level = level;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (level.player.collidesWith(this) && !level.player.removed) {
            if (Math.abs(level.player.getX() - getX()) < 20f) {
                if (!level.boundaryActive) {
                    level.leftTriggered = false;
                    level.boundaryActive = true;
                    level.rightTouching = true;
                }
            } else {
                level.rightTouching = false;
                // boundaryActive is cleared only when the left sensor is not touching, so leaving
                // this side keeps the boundary active while the other side still holds it.
                if (level.boundaryActive && !level.leftTouching) {
                    level.boundaryActive = false;
                }
            }
        } else {
            level.rightTouching = false;
            if (level.boundaryActive && !level.leftTouching) {
                level.boundaryActive = false;
            }
        }
    }
}
