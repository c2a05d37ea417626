/*
 * Collectible spawned by a TriggerBlock that holds a star. The first contact with a player who has
 * not been removed collects it, adds 250 points and starts the player's power mode with 50.
 */
package com.drake.game;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import com.drake.engine.items.CollectibleItem;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class TriggerBlockStarItem extends CollectibleItem {

    private TriggerBlock owner;
    /**
     * Blocks a repeat payout after the first contact.
     */
    private boolean collected = false;

    TriggerBlockStarItem(TriggerBlock block, float pX, float pY,
            ITiledTextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager,
            PhysicsWorld physicsWorld,
            FixtureDef fixtureDef) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.owner = block;
    }

    @Override
    public final void onPlayerContact() {
        if (!this.collected && this.owner.levelScene.player.collidesWith(this)
                && !this.owner.levelScene.player.removed) {
            this.collect();
            this.collected = true;
            this.owner.levelScene.addScore(250);
            this.owner.levelScene.player.startPowerMode(50);
        }
    }
}
