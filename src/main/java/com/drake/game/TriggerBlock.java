/*
 * Implements a one-shot block on a moving platform whose content is named by the first property of
 * its TMX object. trigger runs the same strike test as HitBlock, but without the rest-position and
 * variant checks. The first qualifying strike marks the block collected, clears the scene-wide
 * canHit flag, pays out a coin or spawns a star, diamond, mushroom or balloon, and then calls
 * bounce. Items it spawns hold this block so they can reach the scene through its levelScene
 * field.
 */
package com.drake.game;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import com.drake.engine.MovingPlatform;
import com.drake.engine.items.RisingCoin;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectProperty;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class TriggerBlock extends MovingPlatform {

    /**
     * Only index 0 of its property list is read. An empty list means the block pays nothing but
     * still bounces.
     */
    private TMXObject tmxObject;
    /**
     * Set on the first successful strike, so trigger never pays out twice.
     */
    private boolean collected = false;
    /**
     * Package-visible because the spawned items and callbacks reach the scene through it.
     */
    final LevelScene levelScene;

    TriggerBlock(LevelScene levelScene_, final float pX, final float pY,
            final ITiledTextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager,
            final PhysicsWorld physicsWorld,
            final FixtureDef fixtureDef, TMXObject pTMXObject) {

        super(pX, pY, pTextureRegion, pVertexBufferObjectManager,
                physicsWorld, fixtureDef);
        this.levelScene = levelScene_;
        tmxObject = pTMXObject;
    }

    @Override
    public final void trigger() {
        if (!this.isCulled(this.levelScene.camera)) {
            // A strike needs canHit set, a touch, a vertical velocity of 0 or more, and a player Y
            // smaller than this block's Y. The centres must also be less than half the width
            // apart, which is under 16 for a 32-wide block.
            if (this.levelScene.canHit && !this.collected
                    && this.levelScene.player.collidesWith(this)
                    && this.levelScene.player.getBody().getLinearVelocity().y >= 0
                    && this.levelScene.player.getY() < getY()
                    && Math.abs(this.levelScene.player.getX() - getX()) < this
                            .getWidth() / 2 && !this.levelScene.player.removed) {

                // Both flags are set before the payout. canHit is shared with HitBlock, so no
                // block in the scene registers another strike until canHit is set true again
                // elsewhere.
                this.collected = true;
                this.levelScene.canHit = false;

                final TMXProperties<TMXObjectProperty> tmxObjectProperties = this.tmxObject
                        .getTMXObjectProperties();

                // An empty property list skips straight to bounce.
                if (tmxObjectProperties.size() != 0) {
                    // A coin pays at once. The counter and its text are updated, the hit sound
                    // plays now and the coin sound 0.1 s later, a RisingCoin is offset by half the
                    // block height plus 20 plus half the coin height, and 50 points are added.
                    if (tmxObjectProperties.get(0).getValue().equals("coin")) {
                        this.levelScene.coinsCollected++;
                        this.levelScene.updateCoinsText();

                        if (this.levelScene.context.hitBlockSound != null) {
                            this.levelScene.context.hitBlockSound.play();
                        }

                        this.registerUpdateHandler(new TimerHandler(0.1f,
                                new TriggerBlockSoundCallback(this)));
                        this.levelScene.attachChild(new RisingCoin(this
                                .getX(), this.getY() + getHeight() / 2 + 20
                                + levelScene.context.coinTexture.getHeight()
                                / 2, levelScene.context.coinTexture,
                                levelScene.vertexBufferObjectManager));

                        this.levelScene.addScore(50);

                    } else {

                        // All other content plays this hit sound before its own sound; an
                        // unrecognised name plays only this one.
                        if (this.levelScene.context.hitBlockSound != null) {
                            this.levelScene.context.hitBlockSound.play();
                        }

                        if (tmxObjectProperties.get(0).getValue()
                                .equals("star")) {

                            if (this.levelScene.context.diamondSound != null) {
                                this.levelScene.context.diamondSound.play();
                            }

                            // The star fixture has density 0, elasticity 1, friction 0, is not a
                            // sensor, and uses category 4, mask 129 and group 0. The star is
                            // placed 1 px and 11 px off the block and added to itemLayer.
                            final TriggerBlockStarItem star = new TriggerBlockStarItem(
                                    this,
                                    this.getX() + 1,
                                    this.getY() + 11,
                                    this.levelScene.context.starTexture,
                                    this.levelScene.vertexBufferObjectManager,
                                    this.levelScene.physicsWorld,
                                    PhysicsFactory
                                            .createFixtureDef(
                                                    0,
                                                    1.0f,
                                                    0,
                                                    false,
                                                    (short) 4,
                                                    (short) 129,
                                                    (short) 0));

                            this.levelScene.itemLayer.attachChild(star);

                        } else if (tmxObjectProperties.get(0).getValue()
                                .equals("diamond")) {

                            if (this.levelScene.context.diamondSound != null) {
                                this.levelScene.context.diamondSound.play();
                            }

                            // Elasticity 0.6. Attached to the scene, not to itemLayer.
                            final TriggerBlockDiamondItem diamond = new TriggerBlockDiamondItem(
                                    this,
                                    this.getX() + 1,
                                    this.getY() + getHeight() / 2 + 20,
                                    this.levelScene.context.diamondTexture,
                                    this.levelScene.vertexBufferObjectManager,
                                    this.levelScene.physicsWorld,
                                    PhysicsFactory
                                            .createFixtureDef(
                                                    0,
                                                    0.6f,
                                                    0,
                                                    false,
                                                    (short) 4,
                                                    (short) 129,
                                                    (short) 0));

                            this.levelScene.attachChild(diamond);

                        } else if (tmxObjectProperties.get(0).getValue()
                                .equals("mush")) {

                            if (this.levelScene.context.mushroomAppearSound != null) {
                                this.levelScene.context.mushroomAppearSound.play();
                            }

                            // Unlike in HitBlock, the variant-0 mushroom goes onto the scene
                            // itself with z-index 0. sortChildren then reorders the scene's
                            // children so that index takes effect at once.
                            if (this.levelScene.player.variant == 0) {
                                final TriggerBlockMushroomItem mushroom = new TriggerBlockMushroomItem(
                                        this,
                                        this.getX(),
                                        this.getY() + 10,
                                        this.levelScene.context.mushroomTexture,
                                        this.levelScene.vertexBufferObjectManager,
                                        this.levelScene.physicsWorld,
                                        PhysicsFactory
                                                .createFixtureDef(
                                                        0,
                                                        0.0f,
                                                        0,
                                                        false,
                                                        (short) 4,
                                                        (short) 129,
                                                        (short) 0));
                                mushroom.setZIndex(0);
                                this.levelScene.attachChild(mushroom);
                                this.levelScene.sortChildren();
                            } else {
                                // Any other variant gets the alternative-texture item with no
                                // physics body, placed in itemLayer.
                                final TriggerBlockSuperMushroomItem mushroom = new TriggerBlockSuperMushroomItem(
                                        this,
                                        this.getX(),
                                        this.getY() + 11,
                                        this.levelScene.context.mushroomAltTexture,
                                        this.levelScene.vertexBufferObjectManager);
                                this.levelScene.itemLayer
                                        .attachChild(mushroom);
                            }
                        } else if (tmxObjectProperties.get(0).getValue()
                                .equals("baloon")) {
                            // The balloon moves from Y 800 to 160 past the block's Y over 2
                            // seconds. When it arrives, TriggerBlockBalloonListener arms the
                            // handler that lets the player ride it.
                            final Sprite balloon = new Sprite(
                                    this.getX(),
                                    800,
                                    this.levelScene.context.balloonTexture,
                                    this.levelScene.vertexBufferObjectManager);
                            // With a scale centre Y of 0, the endless pulse (0.95 to 1.05 and
                            // back, 1 s each way) keeps one edge fixed.
                            balloon.setScaleCenterY(0);

                            if (this.levelScene.context.balloonSound != null) {
                                this.levelScene.context.balloonSound.play();
                            }

                            balloon.registerEntityModifier(new MoveYModifier(2,
                                    balloon.getY(), this.getY() + 160,
                                    new TriggerBlockBalloonListener(this,
                                            balloon)));

                            balloon.registerEntityModifier(new LoopEntityModifier(
                                    new SequenceEntityModifier(
                                            new ScaleModifier(1, 0.95f, 1.05f),
                                            new ScaleModifier(1, 1.05f, 0.95f))));

                            this.levelScene.attachChild(balloon);

                        }
                    }
                }
                // bounce runs after every successful strike, whatever the content, including an
                // empty list.
                this.bounce();
            }
        }
    }
}
