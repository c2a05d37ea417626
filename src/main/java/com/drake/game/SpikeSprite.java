/*
 * Spike hazard that reacts whenever its contact hook is called. While on screen it tests the
 * player's hit area rather than the whole player sprite. It ignores the touch while the player is
 * input-locked or powered.
 */
package com.drake.game;

import com.drake.engine.enemy.ContactSprite;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class SpikeSprite extends ContactSprite {
    private LevelScene levelScene;

    SpikeSprite(LevelScene levelScene_, float pX, float pY,
            ITextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager,
            BoundCamera camera, boolean bottom) {
        // The final true is passed to ContactSprite as is; ThornSprite passes false here.
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, camera,
        true);
        this.levelScene = levelScene_;

    }
    @Override
    public final void onPlayerContact() {
        // Culled sprites are skipped, so a spike off camera cannot hurt the player.
        if (!this.isCulled(this.levelScene.camera)) {
            if (this.collidesWith(this.levelScene.player.hitArea)
                    && !this.levelScene.player.isInputLocked()
                    && !this.levelScene.player.isPowered()) {
                // At variant 0, the contact pauses music and ends the game. Otherwise it plays
                // the hurt sound and calls downgrade() and blink(8).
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
