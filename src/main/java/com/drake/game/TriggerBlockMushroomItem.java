/*
 * Timed physics item spawned by a TriggerBlock for a player at variant 0. On the first valid
 * contact it is collected, sets the player to variant 1, plays the power-up sound and adds 100
 * points.
 */
package com.drake.game;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import com.drake.engine.items.TimedItem;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class TriggerBlockMushroomItem extends TimedItem {

    private TriggerBlock owner;
    /**
     * Stops a second payout if onPlayerContact runs again while the player still overlaps.
     */
    private boolean collected = false;

    TriggerBlockMushroomItem(TriggerBlock block, float pX, float pY,
            ITextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager,
            PhysicsWorld physicsWorld,
            FixtureDef fixtureDef) {

        super(pX, pY, pTextureRegion, pVertexBufferObjectManager,
                physicsWorld, fixtureDef);
        this.owner = block;
    }

    @Override
    public final void onPlayerContact() {
        if (!this.collected && this.owner.levelScene.player.collidesWith(this)
                && !this.owner.levelScene.player.removed) {
            this.collect();
            this.collected = true;
            // The variant is set to 1 outright, not raised by one.
            this.owner.levelScene.player.setVariant(1);
            LevelScene.playPowerUpSound();
            this.owner.levelScene.addScore(100);
        }
    }
}
