/*
 * Implements a map block that the player strikes, with its reward named by the second property of
 * its TMX object. A strike needs the player moving with non-negative vertical velocity and at a
 * smaller Y, and the block must be at rest. Each strike clears the scene-wide canHit flag and then
 * does one of three things: it pays out the content (coin, star, diamond, mushroom or balloon), it
 * breaks the block when the player's variant is above 0 and the block holds nothing, or it just
 * bumps the block. Coin blocks stay hittable and pay per strike until setActive changes firstHit.
 * Spawned items get this block as a back-reference so they can reach the scene.
 */
package com.drake.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import com.drake.engine.TrapSprite;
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

final class HitBlock extends TrapSprite {

    /**
     * Its property list drives tick. Index 1 names the content, and a list of one entry marks a
     * plain brick.
     */
    private TMXObject tmxObject;
    /**
     * Once this is true, the hit test in tick never passes again, so a used or breaking block
     * ignores further strikes.
     */
    private boolean collected = false;
    /**
     * This is package-visible so setActive can change it. While it is true, every coin strike pays
     * a coin and leaves the block hittable.
     */
    boolean firstHit = true;
    /**
     * Ensures the final coin, paid after firstHit is cleared, is counted only once.
     */
    private boolean bonusGiven = false;
    /**
     * Field initialisers run after the superclass constructor, so this captures the Y that
     * constructor set. tick accepts a strike only while getY() equals it exactly, which shuts out
     * strikes while the block is displaced.
     */
    private float startY = this.getY();
    /**
     * These are the column and row of this block in levelScene.blocks. A breaking brick uses them
     * to decide whether to add an obstacle body.
     */
    private int tileColumn;
    private int tileRow;
    final LevelScene levelScene;

    HitBlock(LevelScene levelScene, final float pX, final float pY,
            final ITiledTextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager,
            final PhysicsWorld physicsWorld,
            final FixtureDef fixtureDef, TMXObject pTMXObject, int column,
            int row) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager,
                physicsWorld, fixtureDef);
        this.levelScene = levelScene;
        tmxObject = pTMXObject;
        tileColumn = column;
        tileRow = row;
    }

    @Override
    public final void tick() {
        if (!this.isCulled(this.levelScene.camera)) {
            // canHit is shared with every other block, so only one strike registers until canHit
            // is set true again elsewhere. The two variant clauses together accept variant 0 or
            // above, so a negative variant never strikes. Horizontal window example: a width of 32
            // allows centres less than 16 apart.
            if (this.levelScene.canHit
                    && ((this.levelScene.player.variant > 0 && !this.collected
                            && getY() == startY) || (this.levelScene.player.variant == 0
                            && !this.collected && getY() == startY))
                    && this.levelScene.player.collidesWith(this)
                    && this.levelScene.player.getBody().getLinearVelocity().y >= 0
                    && this.levelScene.player.getY() < getY()
                    && Math.abs(this.levelScene.player.getX() - getX()) < this.getWidth() / 2
                    && !this.levelScene.player.removed) {

                TMXProperties<TMXObjectProperty> tmxObjectProperties = this.tmxObject
                        .getTMXObjectProperties();

                // This is cleared before any payout, so a second block touched in the same frame
                // cannot also register.
                this.levelScene.canHit = false;

                // A plain brick struck at a variant above 0 is marked used at once, because it is
                // broken further down.
                if (this.levelScene.player.variant > 0
                        && tmxObjectProperties.size() == 1) {
                    this.collected = true;
                }

                // Only index 1 is read for the content; index 0 is not inspected here.
                if (tmxObjectProperties.size() > 1) {
                    if (tmxObjectProperties.get(1).getValue().equals("coin")) {
                        // While firstHit stays true, every coin strike goes through this branch.
                        // It raises the coin counter, spawns a RisingCoin, adds 50 points, and
                        // defers the coin sound 0.1 s after the hit sound.
                        if (firstHit) {
                            if (this.levelScene.context.hitBlockSound != null) {
                                this.levelScene.context.hitBlockSound.play();
                            }
                            this.levelScene.coinsCollected++;
                            this.levelScene.updateCoinsText();
                            this.registerUpdateHandler(new TimerHandler(0.1f,
                                    new HitBlockCoinSoundCallback(this)));
                            // The coin is offset from the block's Y by half the block height plus
                            // 20 plus half the coin height. For example, a block height of 32 and
                            // a coin height of 16 give getY() + 44.
                            this.levelScene.attachChild(new RisingCoin(
                                    this.getX(), this.getY() + getHeight()
                                            / 2 + 20
                                            + levelScene.context.coinTexture
                                            .getHeight() / 2,
                                    levelScene.context.coinTexture,
                                    levelScene.vertexBufferObjectManager));
                            this.levelScene.addScore(50);
                        } else {
                            // (phase + 1) * 3 - 2 equals phase * 3 + 1, the same frame the
                            // non-coin path sets below. Phase 0 gives 1 and phase 1 gives 4.
                            setCurrentTileIndex((phase + 1) * 3 - 2);
                            this.collected = true;
                            if (!bonusGiven) {
                                this.levelScene.coinsCollected++;
                                this.levelScene.updateCoinsText();
                                if (this.levelScene.context.hitBlockSound != null) {
                                    this.levelScene.context.hitBlockSound.play();
                                }
                                this.registerUpdateHandler(new TimerHandler(
                                        0.1f, new HitBlockBonusCallback(this)));
                                this.levelScene.attachChild(new RisingCoin(
                                        this.getX(), this.getY() + getHeight()
                                                / 2 + 20
                                                + levelScene.context.coinTexture
                                                .getHeight() / 2,
                                        levelScene.context.coinTexture,
                                        levelScene.vertexBufferObjectManager));
                                this.levelScene.addScore(50);
                                bonusGiven = true;
                            }
                        }
                    } else {

                        // Every non-coin content plays this hit sound first and then its own
                        // sound. A value matching none of the names below only plays this sound
                        // before the block is marked used.
                        if (this.levelScene.context.hitBlockSound != null) {
                            this.levelScene.context.hitBlockSound.play();
                        }

                        if (tmxObjectProperties.get(1).getValue()
                                .equals("star")) {

                            if (this.levelScene.context.diamondSound != null) {
                                this.levelScene.context.diamondSound.play();
                            }

                            // The fixture has density 0, elasticity 1, friction 0, is not a
                            // sensor, and uses category 4, mask 129 and group 0. The star spawns 1
                            // px and 11 px off the block's position and goes into itemLayer.
                            final HitBlockStarItem star = new HitBlockStarItem(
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

                        } else if (tmxObjectProperties.get(1).getValue()
                                .equals("diamond")) {

                            if (this.levelScene.context.diamondSound != null) {
                                this.levelScene.context.diamondSound.play();
                            }

                            // Same filter as the star, but with elasticity 0.6. It is attached to
                            // the scene rather than to itemLayer.
                            final HitBlockDiamondItem diamond = new HitBlockDiamondItem(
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

                        } else if (tmxObjectProperties.get(1).getValue()
                                .equals("mush")) {

                            if (this.levelScene.context.mushroomAppearSound != null) {
                                this.levelScene.context.mushroomAppearSound.play();
                            }

                            // Variant 0 gets the physics mushroom with zero elasticity. Any other
                            // variant gets the alternative-texture item, which is built without a
                            // physics world.
                            if (this.levelScene.player.variant == 0) {
                                final HitBlockMushroomItem mushroom = new HitBlockMushroomItem(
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

                                this.levelScene.itemLayer
                                        .attachChild(mushroom);
                            } else {
                                final HitBlockSuperMushroomItem mushroom = new HitBlockSuperMushroomItem(
                                        this,
                                        this.getX(),
                                        this.getY() + 11,
                                        this.levelScene.context.mushroomAltTexture,
                                        this.levelScene.vertexBufferObjectManager);
                                this.levelScene.itemLayer
                                        .attachChild(mushroom);
                            }
                        } else if (tmxObjectProperties.get(1).getValue()
                                .equals("baloon")) {
                            // The balloon starts at Y 800. The MoveYModifier carries it over 2
                            // seconds to 160 past the block's Y, and HitBlockBalloonListener is
                            // told when that move ends.
                            final Sprite balloon = new Sprite(
                                    this.getX(),
                                    800,
                                    this.levelScene.context.balloonTexture,
                                    this.levelScene.vertexBufferObjectManager);
                            // A scale centre Y of 0 pins one edge of the sprite while the looping
                            // pulse below scales it between 0.95 and 1.05, taking one second each
                            // way.
                            balloon.setScaleCenterY(0);

                            if (this.levelScene.context.balloonSound != null) {
                                this.levelScene.context.balloonSound.play();
                            }

                            balloon.registerEntityModifier(new MoveYModifier(2,
                                    balloon.getY(), this.getY() + 160,
                                    new HitBlockBalloonListener(this, balloon)));

                            balloon.registerEntityModifier(new LoopEntityModifier(
                                    new SequenceEntityModifier(
                                            new ScaleModifier(1, 0.95f, 1.05f),
                                            new ScaleModifier(1, 1.05f, 0.95f))));

                            this.levelScene.attachChild(balloon);
                        }
                    }
                }

                // This second pass over the same property list sets the block's own state after
                // the payout above.
                if (tmxObjectProperties.size() > 1) {
                    if (tmxObjectProperties.get(1).getValue().equals("coin")) {
                        // Coin blocks are never marked collected here. Each strike schedules its
                        // own HitBlockRespawnCallback 3 seconds later.
                        this.reveal(false);
                        this.registerUpdateHandler(new TimerHandler(3.0f,
                                new HitBlockRespawnCallback(this)));
                    } else {
                        // Any non-coin content is single use: the block is marked collected and
                        // shows frame phase * 3 + 1.
                        this.collected = true;
                        this.reveal(false);
                        setCurrentTileIndex(phase * 3 + 1);
                    }
                } else if (this.levelScene.player.variant > 0) {
                    this.levelScene.bricksBroken++;
                    this.levelScene.addScore(10);
                    this.reveal(true);
                    if (this.levelScene.context.blockDestroyedSound != null) {
                        this.levelScene.context.blockDestroyedSound.play();
                    }
                    this.levelScene.spawnBreakParticles(this.getX(),
                            this.getY(), phase);
                    this.levelScene.markBlock(this, false);
                    // tileColumn > 1 keeps index tileColumn - 2 at 0 or more. When that cell is
                    // empty, a static 64 by 32 box tagged enemy_obstacle is placed width / 2 + 16
                    // off this block's Y; for a 32-wide block that is +32.
                    if (tileColumn > 1) {
                        if (this.levelScene.blocks[tileColumn - 2][tileRow] == null) {
                            final Body blockBody = PhysicsFactory
                                    .createBoxBody(
                                            this.levelScene.physicsWorld,
                                            this.getX(),
                                            this.getY() + this.getWidth() / 2
                                                    + 16, 64, 32,
                                            BodyDef.BodyType.StaticBody,
                                            LevelScene.obstacleFixture);
                            blockBody.setUserData("enemy_obstacle");
                        }
                    }
                } else {
                    // On a plain brick at variant 0, only the hit sound plays and reveal(false)
                    // runs. collected stays false, so the block can be struck again.
                    if (this.levelScene.context.hitBlockSound != null) {
                        this.levelScene.context.hitBlockSound.play();
                    }
                    this.reveal(false);
                }
            }
        }
    }

    /**
     * Ends the coin run of a block: once firstHit is cleared, the next hit pays the last coin.
     */
    static void setActive(HitBlock block, boolean active) {
        block.firstHit = active;
    }
}
