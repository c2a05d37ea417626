/*
 * Score item spawned by a TriggerBlock that holds a diamond. It pays once on player contact,
 * reaching the scene through the owner block's levelScene.
 */
package com.drake.game;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import com.drake.engine.items.ScoreItem;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class TriggerBlockDiamondItem extends ScoreItem {
    private TriggerBlock owner;
    /**
     * Guards the payout, so after the first contact further calls do nothing even while the sprite
     * still touches the player.
     */
    private boolean collected = false;

    TriggerBlockDiamondItem(TriggerBlock block, float pX, float pY,
            ITiledTextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager,
            PhysicsWorld physicsWorld,
            FixtureDef fixtureDef) {

        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.owner = block;
    }
    @Override
    public final void onPlayerContact() {
        // Contact counts only while the player overlaps the item and has not been removed. The
        // item then plays the diamond sound if it is loaded and adds 350 points.
        if (!this.collected && this.owner.levelScene.player.collidesWith(this)
                && !this.owner.levelScene.player.removed) {
            this.collect();
            this.collected = true;
            if (this.owner.levelScene.context.diamondSound != null) {
                this.owner.levelScene.context.diamondSound.play();
            }
            this.owner.levelScene.addScore(350);
        }
    }
}
