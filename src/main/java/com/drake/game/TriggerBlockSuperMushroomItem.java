/*
 * Power-up spawned by a TriggerBlock for any variant other than 0, built on CoinItem without a
 * physics body. It pays once, and only when the player touches it with a Y not smaller than its
 * own and a centre close enough horizontally. It then changes the variant, refreshes the player's
 * animation, plays the power-up sound and adds 100 points.
 */
package com.drake.game;

import com.drake.engine.items.CoinItem;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class TriggerBlockSuperMushroomItem extends CoinItem {
    private TriggerBlock owner;
    /**
     * Set on collection, so repeated contact does nothing.
     */
    private boolean collected = false;

    TriggerBlockSuperMushroomItem(TriggerBlock block, float pX,
            float pY, ITiledTextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.owner = block;
    }

    @Override
    public final void onPlayerContact() {
        if (!this.collected 
                && this.owner.levelScene.player
                        .collidesWith(this)
                && !this.owner.levelScene.player.removed) {
            if (this.owner.levelScene.player.getY() >= this.getY()) {
                // The player's X must lie within half the item width plus 10 of the item's X. For
                // an item at 100 that is 32 wide, player X must be strictly between 74 and 126.
                if (this.owner.levelScene.player.getX() + 10 > this.getX() - (this.getWidth() / 2)
                        && this.owner.levelScene.player.getX() - 10 < this.getX() + (this.getWidth() / 2)) {
                    this.collect();
                    this.collected = true;
                    // Power 0 gets setVariant(1) and any higher power gets setVariant(2). A
                    // negative power level gets neither, but the item is still collected.
                    if (this.owner.levelScene.player.variant == 0) {
                        this.owner.levelScene.player.setVariant(1);
                    } else if (this.owner.levelScene.player.variant > 0) {
                        this.owner.levelScene.player.setVariant(2);
                    }
                    this.owner.levelScene.player.updateAnimation();
                    LevelScene.playPowerUpSound();
                    this.owner.levelScene.addScore(100);
                }
            }
        }
    }
}
