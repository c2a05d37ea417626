/*
 * Runs a player character: an AndEngine animated sprite tied to a Box2D dynamic body by a
 * PhysicsConnector. The connector's per-update hook does four things: it adds extra fall gravity,
 * reports a drop below the screen through onFallOut, sets walking speed from the facing, armed,
 * level and restState fields, and pushes the camera's left bound and an invisible line body
 * forward as the player walks right. Public methods change size by rebuilding the main fixture and
 * running scale or tile-flash modifiers, start jumps and shots, and script pipe, balloon, respawn,
 * power-mode and level-end sequences. Those sequences are chains of MoveY/MoveX modifiers and
 * short timers that share the busy, inputLocked, level and music fields. Pixel positions are
 * divided by 32 for every body transform, and y grows upward: jumps use positive y speeds and
 * falling out means going below y 0.
 */
package com.drake.engine;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.drake.game.LevelScene;
import com.drake.manager.GameContext;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * Subclasses only supply onFallOut. The constructor builds the body, the foot sensor fixture, the
 * line body and the connector, and makes the camera chase this sprite.
 */
public abstract class PhysicsBodySprite extends AnimatedSprite {
    private PhysicsWorld world;
    private short maskBits;
    private Fixture playerFixture;
    public boolean blocked = false;
    private short categoryBits;
    private PhysicsConnector connector;
    /**
     * Set by setFacing and cleared by stopMotion. The connector drives horizontal speed only while
     * this is true and activeState is above 0.
     */
    private boolean moving = false;
    /**
     * True while a size-change modifier runs. It stops the connector from restoring linear
     * damping, blocks the looping branch of updateAnimation and makes applyGlide do nothing.
     */
    public boolean animating = false;
    private BoundCamera camera;
    /**
     * Gates jumping and walk animation: tryJump starts a jump only when level > 0, and
     * updateAnimation plays its looping tables only then. enableJump sets 1 and disableJump sets
     * 0. The pipe, respawn and level-end sequences also set 1.
     */
    public int level = 0;
    public boolean jumping = false;
    /**
     * Upward speed in world units per second, used by tryJump, applyGlide and cancelJump.
     */
    private int jumpSpeed = 20;
    /**
     * 0 means a jump is available. tryJump and cancelJump raise it to 1, and only enableJump
     * resets it to 0.
     */
    private long jumpCount = 0;
    private boolean facingRight = true;
    public boolean onGround = false;
    /**
     * Set by fallTo. updateAnimation then uses the slow frame table for an unarmed player.
     */
    public boolean frozen = false;
    /**
     * Edge body created from pixel 0 to 2000 on the y axis. The connector and syncLineToCamera
     * move it to the camera's left bound.
     */
    private Body lineBody;
    /**
     * True from the start of a jump until tryJump or cancelJump clears it. applyGlide holds the
     * rising speed only while this is true.
     */
    public boolean jumpHeld = false;
    private Body body;
    /**
     * Set by deactivate. It stops onFallOut from firing and keeps the scripted sequences from
     * starting music.
     */
    public boolean removed = false;
    /**
     * 0 uses the small scale and the short body polygon, and any value above 0 uses the large
     * scale. 2 also selects the second tile row, which is tiles 11 to 21, 33 and 28-31, and the *2
     * frame tables.
     */
    public int variant = 0;
    /**
     * While true, tryJump fires a projectile and kicks the body upward instead of jumping. Walking
     * speed comes from armedSpeed or armedBoostSpeed, and the connector skips the extra fall
     * gravity.
     */
    public boolean armed = false;
    /**
     * True while a scripted sequence moves the player. exitDown and leaveLevel refuse to start
     * while it is set, and the connector does not report a fall-out.
     */
    public boolean busy = false;
    private float largeScale;
    private float smallScaleX;
    private float smallScaleY;
    /**
     * Velocity saved when a size change starts on a mid-air tile. Only its y part is given back
     * when the change ends.
     */
    private Vector2 velocitySnapshot;
    /**
     * True only between the start and end of a size change that began on mid-air tile 9 or 20.
     * During that time the body is kinematic and still.
     */
    private boolean velocityFrozen = false;
    private int maxSpeed;
    /**
     * 0 disables movement, jumping, stopMotion and the looping animations. The constructor ends by
     * setting 2, and deactivate sets 0.
     */
    private int activeState = 0;
    private boolean powered = false;
    /**
     * Track to return to when power mode ends. It is kept apart from music, which the pipe and
     * balloon sequences use.
     */
    Music savedMusic;
    /**
     * Track saved by exitDown and rideSprite before they switch to a bonus track. leaveLevel and
     * respawnAt put it back on the scene.
     */
    private Music music;
    /**
     * Upward y speed given to the body on every shot.
     */
    private int kickSpeed;
    /**
     * Frame durations in milliseconds for the animate tables below.
     */
    private long slowDelay = 60;
    private long mediumDelay = 30;
    private long fastDelay = 100;
    /**
     * One duration per tile 0 to 8. Tile 0 gets no time, so only tiles 1 to 8 are given display
     * time in the loop.
     */
    private long[] walkFrames = {0, mediumDelay, mediumDelay, mediumDelay, mediumDelay, mediumDelay, mediumDelay, mediumDelay, mediumDelay};
    private long[] idleFrames = {0, slowDelay, slowDelay, slowDelay, slowDelay, slowDelay, slowDelay, slowDelay, slowDelay};
    private long[] fastFrames = {0, fastDelay, fastDelay, fastDelay, fastDelay, fastDelay, fastDelay, fastDelay, fastDelay};
    /**
     * Same pattern shifted by 11 tiles. Tiles 0 to 11 get no time and tiles 12 to 19 are timed,
     * matching the second row that the +11 toggle in animateScale switches to.
     */
    private long[] walkFrames2 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, mediumDelay, mediumDelay, mediumDelay, mediumDelay, mediumDelay, mediumDelay, mediumDelay, mediumDelay};
    private long[] idleFrames2 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, slowDelay, slowDelay, slowDelay, slowDelay, slowDelay, slowDelay, slowDelay, slowDelay};
    private long[] fastFrames2 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, fastDelay, fastDelay, fastDelay, fastDelay, fastDelay, fastDelay, fastDelay, fastDelay};
    /**
     * Sprite y when the current jump began. applyGlide measures the rise from it.
     */
    private float jumpStartY = 0;
    /**
     * Only stored and reported here through isInputLocked. The sequences set it, and modifier ends
     * or timers clear it.
     */
    private boolean inputLocked = false;
    /**
     * Makes the armed branch of updateAnimation restart its frames even while an animation is
     * running. It is cleared once used.
     */
    private boolean forceRestart = false;
    /**
     * Armed walking speed is 5 when level > 0 and armedSpeed, 8, otherwise.
     */
    private int armedBoostSpeed;
    private int armedSpeed;
    /**
     * Unarmed horizontal speed that the connector applies: 11 when walking, 18 after startRunning,
     * and 0 while a size change runs, which halts the player.
     */
    private int restState = 11;
    /**
     * Invisible child rectangle half as wide and 0.7 times as tall as the frame, centred 10 px
     * below the frame centre in local coordinates.
     */
    public Rectangle hitArea;

    public PhysicsBodySprite(float x, float y, VertexBufferObjectManager vbo, final BoundCamera camera,
                             final PhysicsWorld world, final FixtureDef playerFixture, final FixtureDef lineFixture,
                             final FixtureDef footFixture, final short maskBits,
                             final short categoryBits, final int variant) {
        // The texture region comes from the shared GameContext, so that region must be loaded
        // before any instance is built.
        super(x, y, GameContext.getInstance().playerTextureRegion, vbo);
        this.world = world;
        this.maskBits = maskBits;
        this.categoryBits = categoryBits;
        this.variant = variant;
        largeScale = 0.9f;
        smallScaleX = 0.75f;
        smallScaleY = 0.55f;
        // Scaling pivots on local y 0, the bottom edge when y is up, so size changes keep the feet
        // in place.
        setScaleCenterY(0);
        if (variant > 0) {
            setScale(largeScale);
        } else {
            setScaleX(smallScaleX);
            setScaleY(smallScaleY);
        }
        kickSpeed = 17;
        velocitySnapshot = new Vector2();
        maxSpeed = 40;
        hitArea = new Rectangle(getWidth() / 2, getHeight() / 2 - 10, getWidth() * 0.5f, getHeight() * 0.7f, vbo);
        hitArea.setAlpha(0);
        attachChild(hitArea);
        armedBoostSpeed = 5;
        armedSpeed = 8;
        this.camera = camera;
        // The large variant gets a taller body polygon.
        float lowerFactor = variant > 0 ? 0.56f : 0f;
        // Body polygon half-widths in world units come from the unscaled frame size. For example,
        // a 64×64 frame gives br 1.2 and down 0.9, so the sides sit at ±0.408, the bottom at
        // -0.882 and the top at 0.504 for the large variant or 0 for the small one.
        float br = (0.6f) * getWidth() / 32;
        float down = (0.45f) * getHeight() / 32;
        float upperEdge = lowerFactor * down;
        float supHip = -down * 4.9f / 5;
        float breast = -br * 1.7f / 5;
        float belly = br * 1.7f / 5;
        // The line body runs 2000 px tall from the origin.
        float lineY = 2000;
        Vector2[] bodyShape = {new Vector2(belly, supHip), new Vector2(belly, upperEdge), new Vector2(breast, upperEdge), new Vector2(breast, supHip)};
        // The body starts at this sprite's position and takes its filter and material from the
        // playerFixture definition.
        final Body body = PhysicsFactory.createPolygonBody(world, this, bodyShape, BodyType.DynamicBody, playerFixture);
        this.playerFixture = body.getFixtureList().get(0);
        this.body = body;
        body.setUserData("player");
        // Fixed rotation keeps the player upright. Bullet mode turns on Box2D continuous collision
        // so fast movement does not tunnel through thin platforms.
        body.setFixedRotation(true);
        body.getFixtureList().get(0).setUserData("playerBody");
        body.setBullet(true);
        PolygonShape footBox = new PolygonShape();
        // Foot box half-sizes 0.606 × 0.3125, centred 1.36 units below the body centre, or about
        // 39 × 20 px at 32 px per unit.
        footBox.setAsBox((0.606f), 0.3125f, new Vector2(0, -1.36f), 0);
        footFixture.shape = footBox;
        body.createFixture(footFixture).setUserData("foot");
        // Box2D copies the shape into the fixture, so the temporary shape can be disposed right
        // away.
        footBox.dispose();
        lineBody = PhysicsFactory.createLineBody(world, 0, 0, 0, lineY, lineFixture);
        lineBody.setUserData("line");
        // The connector copies the body position to the sprite but not its rotation. The override
        // runs the player's movement rules once per physics update.
        connector = new PhysicsConnector(this, body, true, false) {
            @Override
            public final void onUpdate(float duration) {
                super.onUpdate(duration);
                camera.onUpdate(0.1f);
                // Fires when the sprite centre reaches -height/2, which puts the top edge at or
                // below y 0. Nothing here changes the state, so it fires on every update until
                // busy, removed or the position changes.
                if ((!(busy)) && (!(removed)) && (getY() <= -getHeight() / 2)) {
                    onFallOut();
                }
                final float x = body.getLinearVelocity().x;
                // Adds 1.5 to the downward speed on each update while falling, so a body at -5
                // becomes -6.5. Damping is 0 while falling and 3 otherwise unless a size change
                // runs.
                if ((body.getLinearVelocity().y < 0) && (body.isActive()) && (body.getType() == BodyType.DynamicBody)) {
                    body.setLinearDamping(0);
                    if (!(armed)) {
                        body.setLinearVelocity(x, body.getLinearVelocity().y - 1.5f);
                    }
                } else {
                    if (!(animating)) {
                        body.setLinearDamping(3);
                    }
                }
                // Read before any move, so the line body keeps its current y when it is shifted.
                final Vector2 worldCenter = lineBody.getWorldCenter();
                if (body.isActive()) {
                    if (body.getType() == BodyType.DynamicBody) {
                        // Horizontal speed is set outright every update. Moving left uses the same
                        // speeds negated, and only moving right scrolls the camera.
                        if ((moving) && (activeState > 0)) {
                            if (!(facingRight)) {
                                if (armed) {
                                    if (level > 0) {
                                        body.setLinearVelocity(new Vector2(-armedBoostSpeed, body.getLinearVelocity().y));
                                    } else {
                                        body.setLinearVelocity(new Vector2(-armedSpeed, body.getLinearVelocity().y));
                                    }
                                } else {
                                    body.setLinearVelocity(new Vector2(-restState, body.getLinearVelocity().y));
                                }
                                setFlippedHorizontal(true);
                            } else {
                                if (armed) {
                                    if (level > 0) {
                                        body.setLinearVelocity(new Vector2(armedBoostSpeed, body.getLinearVelocity().y));
                                    } else {
                                        body.setLinearVelocity(new Vector2(armedSpeed, body.getLinearVelocity().y));
                                    }
                                } else {
                                    body.setLinearVelocity(new Vector2(restState, body.getLinearVelocity().y));
                                }
                                // The left bound only moves forward. For example, at x 1000 with
                                // bounds 300 to 5000, 300 < 400 and 1000 < 4400 hold, so the bound
                                // becomes 400 and the line body moves to 12.5 units.
                                float scrollMargin = 600;
                                // Scroll the camera's left bound forward with the player.
                                if ((getX() > scrollMargin) && (camera.getBoundsXMin() < (getX() - scrollMargin))
                                        && (getX() < (camera.getBoundsXMax() - scrollMargin))) {
                                    camera.setBounds(getX() - scrollMargin, 0, camera.getBoundsXMax(), camera.getBoundsYMax());
                                    lineBody.setTransform(new Vector2(camera.getBoundsXMin() / 32, worldCenter.y), 0);
                                }
                                setFlippedHorizontal(false);
                            }
                        }
                    }
                }
            }
        };
        world.registerPhysicsConnector(connector);
        // Chasing this sprite while the bounds limit the view is what the scroll rule above works
        // with.
        camera.setChaseEntity(this);
        // Set last, so the connector's movement code stays idle until construction has finished.
        activeState = 2;
    }

    public final void setActiveState(final int activeState) {
        this.activeState = activeState;
    }

    /**
     * Puts the line body at the camera's current left bound in world units, keeping its y. The
     * respawn and leaveLevel sequences call it after changing the bounds.
     */
    public final void syncLineToCamera() {
        final Vector2 worldCenter = lineBody.getWorldCenter();
        lineBody.setTransform(new Vector2(camera.getBoundsXMin() / 32, worldCenter.y), 0);
    }

    /**
     * restState 0 means a size change is running. It is left alone, and the modifier restores its
     * saved value when the change ends.
     */
    public final void startRunning() {
        if (!(restState == 0)) {
            restState = 18;
        }
        if (isAnimationRunning()) {
            updateAnimation();
        }
    }

    /**
     * 1 at walking speed 11, and 2 for any other value including 18 and the 0 used during a size
     * change.
     */
    public final int getStateIndex() {
        return restState == 11 ? 1 : 2;
    }

    public final void stopRunning() {
        if (!(restState == 0)) {
            restState = 11;
        }
        if (isAnimationRunning()) {
            updateAnimation();
        }
    }

    /**
     * The field is assigned after the call, so animateScale(2) still sees the old variant. Coming
     * from 1, it toggles rows five times and ends on the second row; already at 2, it toggles four
     * times and ends where it started. Variant 2 keeps the current body fixture.
     */
    public final void setVariant(final int variant) {
        if (GameContext.getInstance().mushroomAppearSound != null) {
            GameContext.getInstance().mushroomAppearSound.play();
        }
        if (variant == 1) {
            rebuildBody(false);
            this.variant = 1;
        } else if (variant == 2) {
            animateScale(2);
            this.variant = 2;
        }
    }

    /**
     * Ignored while busy. It ends power mode, descends 150 px over 1.5 s, then after a 0.3 s
     * transition moves the body to targetX at 750 px height and resets the camera bounds.
     */
    public final void exitDown(final float targetX, final float boundLeft, final LevelScene gameScene, final float boundRight) {
        if (!(busy)) {
            endPowerMode();
            if (GameContext.getInstance().pipeEnterSound != null) {
                GameContext.getInstance().pipeEnterSound.play();
            }
            // Kinematic so gravity and collisions do not move the player during the scripted
            // descent.
            body.setType(BodyType.KinematicBody);
            inputLocked = true;
            busy = true;
            MoveYModifier modifier = new MoveYModifier(1.5f, getY(), getY() - 150,
                    new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity item) {
                            setFootTile();
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity item) {
                            // Moves the body to where the modifier left the sprite before the
                            // transition starts.
                            body.setTransform(getX() / 32, getY() / 32, 0);
                            GameContext.getInstance().gameScene.startTransition();
                            registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
                                @Override
                                public void onTimePassed(TimerHandler pTimerHandler) {
                                    GameContext.getInstance().gameScene.pipeAreaLayer.setVisible(true);
                                    // Saves the current track so leaveLevel or respawnAt can
                                    // restore it later.
                                    music = GameContext.getInstance().gameScene.music;
                                    if (GameContext.getInstance().gameScene.music != null) {
                                        GameContext.getInstance().gameScene.music.pause();
                                    }
                                    // For any other areaType the current track stays; it is
                                    // rewound and played again.
                                    if (gameScene.areaType == 0) {
                                        GameContext.getInstance().gameScene.music = GameContext.getInstance().undergroundBonusMusic;
                                    } else if (gameScene.areaType == 2) {
                                        GameContext.getInstance().gameScene.music = GameContext.getInstance().waterBonusMusic;
                                    }
                                    if (GameContext.getInstance().gameScene.music != null) {
                                        GameContext.getInstance().gameScene.music.seekTo(0);
                                    }
                                    if (!(removed)) {
                                        if (GameContext.getInstance().gameScene.music != null) {
                                            GameContext.getInstance().gameScene.music.play();
                                        }
                                    }
                                    body.setType(BodyType.DynamicBody);
                                    Log.e("", boundLeft + " " + boundRight);
                                    // The new left bound sits 64 px right of boundLeft.
                                    camera.setBounds((boundLeft + 64), 0, boundRight, camera.getBoundsYMax());
                                    Log.e("aa", "" + targetX);
                                    // 23.4375 units is 750 px.
                                    body.setTransform(targetX / 32, 23.4375f, 0);
                                    gameScene.endPipeTransition();
                                    busy = false;
                                    // Both branches show the fall tile. An unarmed player is also
                                    // given level 1 first, so jumping works on arrival.
                                    if (armed) {
                                        setFallTile();
                                    } else {
                                        level = 1;
                                        setFallTile();
                                    }
                                    setInputLocked(false);
                                }
                            }));
                        }
                    });
            registerEntityModifier(modifier);
        }
    }

    /**
     * Ignored while busy. It descends 150 px over 1.5 s, restores the saved track, then after 0.3
     * s places the body at the target and rises through the pipe before handing control back.
     */
    public final void leaveLevel(final float targetX, final float targetY, final float boundRight, final LevelScene gameScene) {
        if (!(busy)) {
            if (GameContext.getInstance().pipeEnterSound != null) {
                GameContext.getInstance().pipeEnterSound.play();
            }
            body.setType(BodyType.KinematicBody);
            // Runs before busy is set, so the horizontal speed is cleared while stopMotion still
            // applies.
            stopMotion();
            setFootTile();
            busy = true;
            inputLocked = true;
            Log.e("aa", "exiting");
            gameScene.beginPipeTransition();
            MoveYModifier modifier = new MoveYModifier(1.5f, getY(), getY() - 150, new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity item) {
                    setFootTile();
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity item) {
                    if (GameContext.getInstance().gameScene.music != null) {
                        GameContext.getInstance().gameScene.music.pause();
                    }
                    // Returns to the track saved by exitDown or rideSprite. If none was saved,
                    // gameScene.music becomes null and nothing plays.
                    GameContext.getInstance().gameScene.music = music;
                    if (GameContext.getInstance().gameScene.music != null) {
                        GameContext.getInstance().gameScene.music.seekTo(0);
                    }
                    if (!(removed)) {
                        if (GameContext.getInstance().gameScene.music != null) {
                            GameContext.getInstance().gameScene.music.play();
                        }
                    }
                    body.setTransform(getX() / 32, getY() / 32, 0);
                    GameContext.getInstance().gameScene.startTransition();
                    registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler pTimerHandler) {
                            body.setTransform(targetX / 32, targetY / 32, 0);
                            camera.setBounds((targetX - 600), 0, boundRight, camera.getBoundsYMax());
                            syncLineToCamera();
                            // Rises 192 px from a start that depends on targetY. For targetY 100
                            // it goes from 472 to 664.
                            registerEntityModifier(new MoveYModifier(1.5f, 572 - targetY, 704 - targetY + 60,
                                    new IEntityModifier.IEntityModifierListener() {
                                        @Override
                                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity item) {
                                            setIdleTile();
                                        }

                                        @Override
                                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity item) {
                                            GameContext.getInstance().gameScene.pipeAreaLayer.setVisible(false);
                                            // Keeps x at the target and y where the rise ended
                                            // before physics takes over again.
                                            body.setTransform(targetX / 32, getY() / 32, 0);
                                            body.setType(BodyType.DynamicBody);
                                            gameScene.endPipeTransition();
                                            setInputLocked(false);
                                            busy = false;
                                            level = 1;
                                            setIdleTile();
                                            setInputLocked(false);
                                            // Turns scene touch input back on.
                                            GameContext.getInstance().touchEnabled = true;
                                        }
                                    }));
                        }
                    }));
                }
            });
            registerEntityModifier(modifier);
        }
    }

    /**
     * Unlike the pipe sequences, it does not check busy or change the body type. After 0.3 s it
     * places the body at x with 800 px height, restores the saved track and sets the camera's left
     * bound 600 px behind x.
     */
    public final void respawnAt(final float x, final float startY, final float boundRight) {
        busy = true;
        float f = 800;
        body.setTransform(getX() / 32, getY() / 32, 0);
        GameContext.getInstance().gameScene.startTransition();
        final TimerHandler timer = new TimerHandler(0.3f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                GameContext.getInstance().gameScene.pipeAreaLayer.setVisible(false);
                // 800 px is 25 units.
                body.setTransform(x / 32, f / 32, 0);
                stopMotion();
                body.setLinearVelocity(0, 0);
                if (GameContext.getInstance().gameScene.music != null) {
                    GameContext.getInstance().gameScene.music.pause();
                }
                GameContext.getInstance().gameScene.music = music;
                if (GameContext.getInstance().gameScene.music != null) {
                    GameContext.getInstance().gameScene.music.seekTo(0);
                }
                if (!removed) {
                    if (GameContext.getInstance().gameScene.music != null) {
                        GameContext.getInstance().gameScene.music.play();
                    }
                }
                // With x 1000 the left bound becomes 400, and syncLineToCamera moves the line body
                // there.
                camera.setBounds((x - 600), 0, boundRight, camera.getBoundsYMax());
                syncLineToCamera();
                busy = false;
                level = 1;
            }
        });
        registerUpdateHandler(timer);
    }

    public final void unregisterConnector() {
        world.unregisterPhysicsConnector(connector);
    }

    /**
     * End-of-level run: the body is switched off and the sprite is slid down to y0, then walked
     * right, faded and the scene's finishLevel is called.
     */
    public final void fallTo(float y0, final LevelScene gameScene) {
        endPowerMode();
        camera.setHUD(null);
        frozen = true;
        stopMotion();
        // An inactive body makes the connector skip its velocity and camera-scroll code.
        body.setActive(false);
        // Slides at 300 px per second. Going from y 600 to 300 takes 1 s.
        final float duration = (getY() - y0) / 300;
        Log.e("aa", y0 + " " + getY());
        MoveYModifier modifier = new MoveYModifier(duration, getY(), y0, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity item) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity item) {
                level = 1;
                // With level 1 and frozen set, an unarmed player gets the slow 60 ms table.
                updateAnimation();
                // Walks 431 px right over 1 s, or 423 px for the small variant.
                float f = 431;
                if (variant <= 0) {
                    f = 423;
                }
                f = f + getX();
                if (GameContext.getInstance().levelClearSound != null) {
                    GameContext.getInstance().levelClearSound.play();
                }
                MoveXModifier moveX = new MoveXModifier(1, getX(), f, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity item) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity item) {
                        // Fades out over 1.5 s, and the 1.5 s timer calls finishLevel once the
                        // fade has had that time.
                        registerEntityModifier(new AlphaModifier(1.5f, 1, 0));
                        stopAnimation();
                        setIdleTile();
                        registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {
                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                gameScene.finishLevel();
                            }
                        }));
                    }
                });
                registerEntityModifier(moveX);
            }
        });
        registerEntityModifier(modifier);
    }

    /**
     * Snaps the player onto the platform, rises with it for 2 s, then after a 0.3 s transition
     * switches to the clouds track and drops the body at baseX, 500 px high.
     */
    public final void rideSprite(final Sprite platform, final float offsetY, final float baseX,
                           final float reserved, final float reserved2, final float levelWidth) {
        endPowerMode();
        inputLocked = true;
        if (GameContext.getInstance().balloonSound != null) {
            GameContext.getInstance().balloonSound.play();
        }
        busy = true;
        float y;
        float x;
        body.setType(BodyType.KinematicBody);
        stopMotion();
        // The offsets differ by size so both scales sit on the platform the same way.
        if (variant <= 0) {
            x = platform.getX() - 29;
            y = platform.getY() - getHeight() / 2 + 37;
        } else {
            x = platform.getX() - 31;
            y = platform.getY() - getHeight() / 2 + 16;
        }
        body.setTransform(x / 32, y / 32, 0);
        setY(y);
        setX(x);
        setFlippedHorizontal(false);
        // Ends so that the player keeps its gap to a platform at y 900. A platform at 400 with a
        // player 20 px below it ends at 880.
        MoveYModifier modifier = new MoveYModifier(2f, getY(), 900 - (platform.getY() - getY()), new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity item) {
                setFallTile();
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity item) {
                body.setTransform(getX() / 32, getY() / 32, 0);
                GameContext.getInstance().gameScene.startTransition();
                registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        // Saves the current track the same way exitDown does, for leaveLevel or
                        // respawnAt to restore.
                        music = GameContext.getInstance().gameScene.music;
                        if (GameContext.getInstance().gameScene.music != null) {
                            GameContext.getInstance().gameScene.music.pause();
                        }
                        GameContext.getInstance().gameScene.music = GameContext.getInstance().cloudsBonusMusic;
                        if (GameContext.getInstance().gameScene.music != null) {
                            GameContext.getInstance().gameScene.music.seekTo(0);
                        }
                        if (!(removed)) {
                            if (GameContext.getInstance().gameScene.music != null) {
                                GameContext.getInstance().gameScene.music.play();
                            }
                        }
                        GameContext.getInstance().gameScene.pipeAreaLayer.setVisible(true);
                        // 500 px is 15.625 units.
                        body.setTransform(baseX / 32, 500f / 32, 0);
                        body.setType(BodyType.DynamicBody);
                        Log.e("a", reserved2 + "  " + levelWidth);
                        // The new left bound sits 64 px right of reserved2, and the right bound is
                        // levelWidth.
                        camera.setBounds(reserved2 + 64, 0, levelWidth, camera.getBoundsYMax());
                        busy = false;
                        setInputLocked(false);
                    }
                }));
            }

        });
        registerEntityModifier(modifier);
    }

    /**
     * Replaces only the main fixture; the foot fixture stays. It starts the matching scale
     * modifier, then builds the same polygon as the constructor with a 0 or 0.56 top factor.
     */
    private void rebuildBody(final boolean isDowngrade) {
        final Body body = this.body;
        // The old fixture must be removed first, or the body would keep both shapes.
        body.destroyFixture(this.playerFixture);
        float lowerFactor;
        if (isDowngrade) {
            animateScale(1);
            lowerFactor = 0;
        } else {
            lowerFactor = 0.56f;
            animateScale(0);
        }
        float br = (0.6f) * getWidth() / 32;
        float down = (0.45f) * getHeight() / 32;
        float upperEdge = lowerFactor * down;
        float supHip = -down * 4.9f / 5;
        float breast = -br * 1.7f / 5;
        float belly = br * 1.7f / 5;
        final Vector2[] bx = {new Vector2(belly, supHip), new Vector2(belly, upperEdge), new Vector2(breast, upperEdge), new Vector2(breast, supHip)};
        final PolygonShape rebuild = new PolygonShape();
        rebuild.set(bx);
        // Built from scratch with friction 1, restitution 0 and the stored filter bits, instead of
        // the FixtureDef passed to the constructor.
        FixtureDef shape = new FixtureDef();
        shape.shape = rebuild;
        shape.filter.categoryBits = categoryBits;
        shape.filter.maskBits = maskBits;
        shape.isSensor = false;
        shape.friction = 1;
        shape.restitution = 0;
        // Kept so the next rebuild destroys this fixture.
        this.playerFixture = body.createFixture(shape);
        this.playerFixture.setUserData("playerBody");
        rebuild.dispose();
    }

    /**
     * Type 0 grows, type 1 shrinks and type 2 flashes between tile rows. Each locks input and
     * unlocks it after 1 s.
     */
    private void animateScale(final int type) {
        animating = true;
        inputLocked = true;
        if (type == 0) {
            // Three loops of two 0.06 s steps take 0.36 s. Each loop goes large→small→large, so it
            // ends at the large scale.
            LoopEntityModifier modifier = new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.06f, largeScale, smallScaleX,
                    largeScale, smallScaleY), new ScaleModifier(0.06f, smallScaleX, largeScale, smallScaleY, largeScale)), 3,
                    new IEntityModifier.IEntityModifierListener() {
                        // Captured when the listener is created, before onModifierStarted zeroes
                        // restState, so the speed in use before the change comes back.
                        int previousState = restState;

                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity item) {
                            // Zero speed halts unarmed walking in the connector for the whole
                            // change.
                            restState = 0;
                            Log.e("", body.getLinearVelocity().y + "");
                            // Tiles 9 and 20 are the mid-air frames set by setFallTile. Other
                            // frames just stop on the current tile.
                            if ((getCurrentTileIndex() == 9) || (getCurrentTileIndex() == 20)) {
                                // Hold the body still while the mid-air frame is shown.
                                velocityFrozen = true;
                                velocitySnapshot = new Vector2(body.getLinearVelocity());
                                body.setType(BodyType.KinematicBody);
                                body.setLinearVelocity(0, 0);
                            } else {
                                stopAnimation(getCurrentTileIndex());
                            }
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity item) {
                            if (velocityFrozen) {
                                // Horizontal speed is dropped and only the saved vertical speed
                                // returns.
                                body.setLinearVelocity(0, velocitySnapshot.y);
                                body.setType(BodyType.DynamicBody);
                                velocityFrozen = false;
                            }
                            restState = previousState;
                            animating = false;
                            // Restarts the looping animation only for a player still walking and
                            // not in the air.
                            if ((!((getCurrentTileIndex() == 9) || (getCurrentTileIndex() == 20))) && (moving)) {
                                updateAnimation();
                            }
                        }

                    });
            registerEntityModifier(modifier);
        } else if (type == 1) {
            // The animated shrink runs unless the player is armed with level at 0 or below. In
            // that case the small scale is set at once and updateAnimation restarts the armed
            // frames.
            if ((!(armed)) || (level > 0)) {
                LoopEntityModifier modifier = new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.06f, smallScaleX, largeScale,
                        smallScaleY, largeScale), new ScaleModifier(0.06f, largeScale, smallScaleX, largeScale, smallScaleY)), 3,
                        new IEntityModifier.IEntityModifierListener() {
                            int previousState = restState;

                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity item) {
                                restState = 0;
                                // Maps a second-row tile onto the first row, for example 20 to 9
                                // or 11 to 0, since the shrunk player uses row one.
                                setCurrentTileIndex(getCurrentTileIndex() % 11);
                                Log.e("", body.getLinearVelocity().y + "");
                                if ((getCurrentTileIndex() == 9) || (getCurrentTileIndex() == 20)) {
                                    velocityFrozen = true;
                                    velocitySnapshot = new Vector2(body.getLinearVelocity());
                                    body.setType(BodyType.KinematicBody);
                                    body.setLinearVelocity(0, 0);
                                } else {
                                    stopAnimation(getCurrentTileIndex());
                                }
                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity item) {
                                if (velocityFrozen) {
                                    body.setLinearVelocity(0, velocitySnapshot.y);
                                    body.setType(BodyType.DynamicBody);
                                    velocityFrozen = false;
                                }
                                restState = previousState;
                                animating = false;
                                if ((!((getCurrentTileIndex() == 9) || (getCurrentTileIndex() == 20))) && (moving)) {
                                    updateAnimation();
                                }
                            }

                        });
                registerEntityModifier(modifier);
            } else {
                setScaleX(smallScaleX);
                setScaleY(smallScaleY);
                forceRestart = true;
                updateAnimation();
                animating = false;
            }
        } else if (type == 2) {
            // Each 0.1 s step adds 11 modulo 22. Five steps from tile 3 give 14, 3, 14, 3, 14,
            // ending on the second row; four steps end back on the start row.
            float duration = 0.1f;
            int count = variant == 2 ? 4 : 5;
            LoopEntityModifier lastMod = new LoopEntityModifier(new DelayModifier(duration,
                    new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity item) {
                            // Toggle between the two tile rows of the sheet.
                            setCurrentTileIndex((getCurrentTileIndex() + 11) % (11 + 11));
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity item) {
                        }
                    }), count,
                    new IEntityModifier.IEntityModifierListener() {
                        // Same saved-speed role as previousState in the other two types.
                        int me = restState;

                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity item) {
                            restState = 0;
                            Log.e("", body.getLinearVelocity().y + "");
                            if ((getCurrentTileIndex() == 9) || (getCurrentTileIndex() == 20)) {
                                velocityFrozen = true;
                                velocitySnapshot = new Vector2(body.getLinearVelocity());
                                body.setType(BodyType.KinematicBody);
                                body.setLinearVelocity(0, 0);
                            } else {
                                stopAnimation(getCurrentTileIndex());
                            }
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity item) {
                            if (velocityFrozen) {
                                body.setLinearVelocity(0, velocitySnapshot.y);
                                body.setType(BodyType.DynamicBody);
                                velocityFrozen = false;
                            }
                            restState = me;
                            animating = false;
                            if ((!((getCurrentTileIndex() == 9) || (getCurrentTileIndex() == 20))) && (moving)) {
                                updateAnimation();
                            }
                        }

                    });
            registerEntityModifier(lastMod);
        }
        // Unlocks after 1 s whatever the type, even though the modifiers finish in 0.36 to 0.5 s.
        TimerHandler unlockTimer = new TimerHandler(1, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                setInputLocked(false);
            }
        });
        registerUpdateHandler(unlockTimer);
    }

    /**
     * true means facing right.
     */
    public final void setFacing(boolean direction) {
        facingRight = direction;
        moving = true;
    }

    public final boolean isMovementActive() {
        return moving;
    }

    /**
     * Ignored when inactive. Otherwise it keeps the vertical speed and, if onGround, freezes on
     * the standing tile (11 or 0).
     */
    public final void stopMotion() {
        // Does nothing when activeState is 0.
        if (activeState > 0) {
            moving = false;
            if (onGround) {
                if (variant == 2) {
                    stopAnimation(11);
                } else {
                    stopAnimation(0);
                }
            }
            body.setLinearVelocity(new Vector2(0, body.getLinearVelocity().y));
        }
    }

    /**
     * Shows the landing tile, 10 or 21, for 0.16 s, then picks the next frame from the body's
     * speed. An armed player skips it unless level is exactly 1.
     */
    public final void playLandAnimation() {
        if (armed) {
            if (!(level == 1)) {
                return;
            }
        }
        // Saved so a player still in the air can go back to its frame.
        final int previousFrame = getCurrentTileIndex();
        stopAnimation();
        if (variant == 2) {
            setCurrentTileIndex(21);
        } else {
            setCurrentTileIndex(10);
        }
        TimerHandler fallTimer = new TimerHandler(0.16f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                // Moving sideways: resume the loop on the ground, or show the fall tile in the
                // air.
                if (!(body.getLinearVelocity().x == 0)) {
                    if (body.getLinearVelocity().y == 0) {
                        updateAnimation();
                    } else {
                        setFallTile();
                    }
                } else {
                    // Standing still: go to the standing tile if the saved frame was the landing
                    // tile or the body is not moving vertically, or else restore the saved frame.
                    if ((previousFrame == 21) || (previousFrame == 10)) {
                        if (variant == 2) {
                            setCurrentTileIndex(11);
                        } else {
                            setCurrentTileIndex(0);
                        }
                    } else if (body.getLinearVelocity().y == 0) {
                        if (variant == 2) {
                            setCurrentTileIndex(11);
                        } else {
                            setCurrentTileIndex(0);
                        }
                    } else {
                        setCurrentTileIndex(previousFrame);
                    }
                }
            }
        });
        registerUpdateHandler(fallTimer);
    }

    /**
     * The looping tables run only with level > 0, activeState > 0 and no size change. Otherwise an
     * armed player gets a one-pass shot animation.
     */
    public final void updateAnimation() {
        if ((!(level <= 0)) && (activeState > 0) && (!(animating))) {
            if (variant == 2) {
                if (armed) {
                    animate(fastFrames2);
                } else if (restState == 11) {
                    animate(idleFrames2);
                } else if (frozen) {
                    animate(idleFrames2);
                } else {
                    animate(walkFrames2);
                }
            } else {
                if (armed) {
                    animate(fastFrames);
                } else if (restState == 11) {
                    animate(idleFrames);
                } else if (frozen) {
                    animate(idleFrames);
                } else {
                    animate(walkFrames);
                }
            }
        } else if (armed) {
            if (variant == 2) {
                long time = 60 * 2;
                long[] frames = {time, time, time, time};
                if ((!(isAnimationRunning())) || (forceRestart)) {
                    animate(frames, 28, 31, false);
                    forceRestart = false;
                }
            } else {
                long time = 60 * 2;
                long[] frames = {time, time, time, time};
                if ((!(isAnimationRunning())) || (forceRestart)) {
                    animate(frames, 24, 27, false);
                    forceRestart = false;
                }
            }
        }
    }

    /**
     * Armed players loop the shot tiles, starting them only if nothing is animating. Unarmed
     * players with a dynamic body get the mid-air tile.
     */
    public final void playIdleAnimation() {
        if (armed) {
            if (variant == 2) {
                long time = 60 * 2;
                long[] frames = {time, time, time, time};
                if (!(isAnimationRunning())) {
                    animate(frames, 28, 31, true);
                }
            } else {
                long time = 60 * 2;
                long[] frames = {time, time, time, time};
                if (!(isAnimationRunning())) {
                    animate(frames, 24, 27, true);
                }
            }
        } else if (body.getType() == BodyType.DynamicBody) {
            // Not reached for a kinematic body, so scripted sequences keep their own frames.
            if (variant == 2) {
                setCurrentTileIndex(20);
            } else {
                setCurrentTileIndex(9);
            }
        }
    }

    /**
     * Returns true only when a jump is already in use with level > 0. A jump it starts itself
     * returns false. For example, a first call with jumpCount 0 jumps and returns false, and a
     * second call before enableJump returns true and does nothing.
     */
    public final boolean tryJump(int intervalTag) {
        boolean result = false;
        if (armed) {
            // The shot appears a third of the frame width ahead of the player in the facing
            // direction, at the top edge.
            float w = getWidth() / 3;
            float x = getX() + w;
            float h = 2;
            if (isFlippedHorizontal()) {
                x = getX() - w;
            }
            final Sprite sprite = new Sprite(x, getY() + getHeight(), GameContext.getInstance().projectileTextureRegion,
                    GameContext.getInstance().vertexBufferObjectManager);
            sprite.setCullingEnabled(true);
            // Rises 600 px over 2 s and is hidden when the move ends.
            MoveYModifier bulletMove = new MoveYModifier(h, getY(), getY() + 600, new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity item) {
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity item) {
                    sprite.setVisible(false);
                }

            });
            sprite.registerEntityModifier(bulletMove);
            sprite.setScale(0.9f);
            GameContext.getInstance().gameScene.attachChild(sprite);
            // Each shot sets the vertical speed to 17, keeping the horizontal speed.
            body.setLinearVelocity(new Vector2(body.getLinearVelocity().x, kickSpeed));
            playIdleAnimation();
            if (GameContext.getInstance().shotSound != null) {
                GameContext.getInstance().shotSound.play();
            }
            result = false;
        } else if (level <= 0 && jumpCount > 0) {
            jumpHeld = false;
        } else {
            result = jumpCount > 0;
            if (jumpCount == 0) {
                if (level > 0) {
                    if (activeState > 0) {
                        jumpStartY = getY();
                        jumping = true;
                        body.setLinearVelocity(new Vector2(body.getLinearVelocity().x, jumpSpeed));
                        jumpCount += 1;
                        jumpHeld = true;
                        if (GameContext.getInstance().jumpSound != null) {
                            GameContext.getInstance().jumpSound.play();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * While the jump is held and the player has risen less than 163 px, any upward speed above 3
     * is reset to 20. A jump from y 200 is held at full speed until y 363.
     */
    public final void applyGlide() {
        if (!(armed)) {
            if (!(animating)) {
                if (!(velocityFrozen)) {
                    if (jumpHeld) {
                        float gainLimit = 163;
                        if ((getY() - jumpStartY) < gainLimit) {
                            float floor = 3;
                            if (body.getLinearVelocity().y > floor) {
                                Vector2 hold = new Vector2(body.getLinearVelocity().x, jumpSpeed);
                                body.setLinearVelocity(hold);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing while powered or inactive, or once a jump has been used since enableJump: the
     * spring is the jump still left, as after walking off an edge. Raising jumpCount stops tryJump
     * from starting another jump before enableJump, and the mid-air tile is frozen.
     */
    public final void cancelJump() {
        if (!(activeState <= 0)) {
            // Power mode blocks it, and so does a jump already used since enableJump.
            if (!(powered) && jumpCount == 0) {
                jumpCount += 1;
                jumpHeld = false;
                body.setLinearVelocity(new Vector2(body.getLinearVelocity().x, jumpSpeed));
                if (variant == 2) {
                    stopAnimation(20);
                } else {
                    stopAnimation(9);
                }
            }
        }
    }

    /**
     * Tile 32, or 33 for variant 2, and only when level > 0.
     */
    public final void setFootTile() {
        Log.e("aa", "foot " + level);
        if (level > 0) {
            if (variant == 2) {
                setCurrentTileIndex(11 + 22);
            } else {
                setCurrentTileIndex(32);
            }
        }
    }

    /**
     * Both values must change together: level lets tryJump run, and jumpCount 0 lets it start a
     * jump.
     */
    public final void enableJump() {
        level = 1;
        jumpCount = 0;
    }

    public final void disableJump() {
        level = 0;
    }

    public final boolean isMoving() {
        return moving;
    }

    /**
     * 0 and 11 are the standing tiles of the two rows.
     */
    public final void setIdleTile() {
        if (variant == 2) {
            setCurrentTileIndex(11);
        } else {
            setCurrentTileIndex(0);
        }
    }

    /**
     * Only for a dynamic body. Armed players get the shot loop instead of the mid-air tile.
     */
    public final void setFallTile() {
        if (armed) {
            if (body.getType() == BodyType.DynamicBody) {
                playIdleAnimation();
            }
        } else {
            if (body.getType() == BodyType.DynamicBody) {
                if (variant == 2) {
                    setCurrentTileIndex(20);
                } else {
                    setCurrentTileIndex(9);
                }
            }
        }
    }

    public final Body getBody() {
        return body;
    }

    /**
     * Stops all movement handling and fall-out reports and keeps later sequences from playing
     * music.
     */
    public final void deactivate() {
        activeState = 0;
        removed = true;
    }

    /**
     * Returns 1 if the player shrank and 0 if it was already small. variant is set to 0 before
     * rebuildBody, so the small body polygon is built.
     */
    public final int downgrade() {
        if (variant > 0) {
            if (GameContext.getInstance().playerDecreaseSound != null) {
                GameContext.getInstance().playerDecreaseSound.play();
            }
            variant = 0;
            rebuildBody(true);
            return 1;
        }
        return 0;
    }

    public final int getActiveState() {
        return activeState;
    }

    public final boolean isInputLocked() {
        return inputLocked;
    }

    /**
     * Locks input for 8 fade-out/fade-in loops of 0.2 s, 1.6 s in all, and unlocks when the loop
     * ends.
     */
    public final void blink(int times) {
        inputLocked = true;
        AlphaModifier alphaModifier = new AlphaModifier(0.1f, 1, 0);
        AlphaModifier alphaModifier2 = new AlphaModifier(0.1f, 0, 1);
        LoopEntityModifier loopEntityModifier = new LoopEntityModifier(new SequenceEntityModifier(alphaModifier, alphaModifier2), 8,
                new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity item) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity item) {
                        inputLocked = false;
                    }

                });
        registerEntityModifier(loopEntityModifier);
    }

    /**
     * Only when powered. It stops the star track and puts savedMusic back rewound but not playing;
     * exitDown, fallTo and rideSprite call it before changing tracks.
     */
    private void endPowerMode() {
        if (powered) {
            if (GameContext.getInstance().starBonusMusic != null) {
                GameContext.getInstance().starBonusMusic.pause();
            }
            powered = false;
            inputLocked = false;
            GameContext.getInstance().gameScene.music = savedMusic;
            if (GameContext.getInstance().gameScene.music != null) {
                GameContext.getInstance().gameScene.music.seekTo(0);
            }
        }
    }

    public final boolean isPowered() {
        return powered;
    }

    /**
     * Saves and pauses the scene's track, makes the star track current and locks input. It then
     * flashes toward pink for 50 loops of 0.3 s, 15 s in all.
     */
    public final void startPowerMode(final int mode) {
        savedMusic = GameContext.getInstance().gameScene.music;
        if (GameContext.getInstance().gameScene.music != null) {
            GameContext.getInstance().gameScene.music.pause();
        }
        GameContext.getInstance().gameScene.music = GameContext.getInstance().starBonusMusic;
        // The check and the call refer to the same track, since it was just assigned.
        if (GameContext.getInstance().gameScene.music != null) {
            GameContext.getInstance().starBonusMusic.seekTo(0);
        }
        inputLocked = true;
        float f2 = 0.15f;
        powered = true;
        Color item = Color.PINK;
        // The starting color is what the flash returns to on every loop.
        final Color colorSwap = getColor();
        ColorModifier c1 = new ColorModifier(f2, colorSwap, item);
        ColorModifier c2 = new ColorModifier(f2, item, colorSwap);
        LoopEntityModifier modifier = new LoopEntityModifier(new SequenceEntityModifier(c1, c2), 50, new IEntityModifier.IEntityModifierListener() {

            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity item) {
                // The star track starts when the flashing starts, not when the method is called.
                if (GameContext.getInstance().starBonusMusic != null) {
                    GameContext.getInstance().starBonusMusic.play();
                }
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity item) {
                // Skipped if endPowerMode already ended power mode, so the track is not restored
                // twice.
                if (powered) {
                    if (GameContext.getInstance().starBonusMusic != null) {
                        GameContext.getInstance().starBonusMusic.pause();
                    }
                    powered = false;
                    inputLocked = false;
                    GameContext.getInstance().gameScene.music = savedMusic;
                    // After 0.6 s the restored track is rewound and resumed, unless the game is
                    // paused or the player removed.
                    TimerHandler timer = new TimerHandler(0.6f, new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler pTimerHandler) {
                            if (GameContext.getInstance().gameScene.music != null) {
                                GameContext.getInstance().gameScene.music.seekTo(0);
                            }
                            if (!(GameContext.getInstance().paused)) {
                                if (!(removed)) {
                                    if (GameContext.getInstance().gameScene.music != null) {
                                        GameContext.getInstance().gameScene.music.resume();
                                    }
                                }
                            }
                        }
                    });
                    registerUpdateHandler(timer);
                }
            }

        });
        registerEntityModifier(modifier);
    }

    public final void setInputLocked(boolean locked) {
        inputLocked = locked;
    }

    /**
     * Called from the connector whenever the sprite is below the screen while neither busy nor
     * removed, on every update until one of those changes.
     */
    public abstract void onFallOut();
}
