/*
 * Turns a floating sprite into a hazard that checks the player each time updateMotion runs. A
 * touch counts only while the hazard is on screen, the two are close enough horizontally, and the
 * player is neither input-locked nor powered. At variant 0 that touch ends the level; at any other
 * variant it costs the player one downgrade and a blink. The class only reads shared state from
 * the LevelScene it is given.
 */
package com.drake.game;

import com.drake.enemy.FloatingSprite;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class FloatingHazard extends FloatingSprite {

    private LevelScene levelScene;
    FloatingHazard(LevelScene levelScene_, float x, float y,
            ITiledTextureRegion texture,
            VertexBufferObjectManager vertexBufferObjectManager,
            BoundCamera cam) {
        super(x, y, texture, vertexBufferObjectManager, cam);
        this.levelScene = levelScene_;
    }

    @Override
    public final void updateMotion() {
        if (!this.isCulled(this.levelScene.camera)) {
            // The overlap test alone is not enough. The centres must also be less than 80% of this
            // sprite's width apart; for example, a width of 40 allows a gap under 32.
            if (collidesWith(this.levelScene.player)
                    && Math.abs(this.levelScene.player.getX() - this.getX()) < this
                            .getWidth() * 0.8f
                    && !this.levelScene.player.isInputLocked()
                    && !this.levelScene.player.isPowered()) {
                if (this.levelScene.player.variant == 0) {
                    if (this.levelScene.music != null) {
                        this.levelScene.music.pause();
                    }
                    this.levelScene.endLevel(true, false);
                } else {
                    LevelScene.playHurtSound();
                    this.levelScene.player.downgrade();
                    this.levelScene.player.blink(8);
                }
            }
        }
    }

}
