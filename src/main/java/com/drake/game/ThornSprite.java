/*
 * Thorn hazard that, while on screen, tests the player's hit area whenever its contact hook is
 * called. It reacts only when they touch and the player is neither input-locked nor powered. Its
 * setup differs from SpikeSprite in the false flag it passes to ContactSprite.
 */
package com.drake.game;

import com.drake.engine.enemy.ContactSprite;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class ThornSprite extends ContactSprite {

    private LevelScene levelScene;

    ThornSprite(LevelScene levelScene_, float x, float y,
            ITextureRegion texture,
            VertexBufferObjectManager vertexBufferObjectManager,
            BoundCamera cam, boolean flipped) {
        super(x, y, texture, vertexBufferObjectManager, cam, false);

        this.levelScene = levelScene_;
    }
    @Override
    public final void onPlayerContact() {
        // The input-lock and power checks skip the reaction entirely, so in those states no sound
        // plays and the player is left unchanged.
        if (!isCulled(levelScene.camera)) {
            if (collidesWith(levelScene.player.hitArea)
                    && !levelScene.player.isInputLocked()
                    && !levelScene.player.isPowered()) {
                // At variant 0 the game ends with music paused. Otherwise the player is hurt:
                // downgrade() and blink(8).
                if (this.levelScene.player.variant == 0) {
                    if (levelScene.music != null) {
                        levelScene.music.pause();
                    }
                    levelScene.endLevel(true, false);
                } else {
                    LevelScene.playHurtSound();
                    levelScene.player.downgrade();
                    levelScene.player.blink(8);
                }
            }
        }
    }
}
