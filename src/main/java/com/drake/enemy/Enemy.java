/*
 * Drives a boss enemy from spawn to death. The constructor sizes a polygon collision box by
 * enemyType and attaches an inactive static Box2D body. onActivated wakes the body, swaps the
 * scene music and marks the level busy; 0.8 s later EnemyStateTimer sets hit points, the run
 * animation and a per-type behaviour: jump charges for types 3 and 4, a looping arc path for type
 * 6, and periodic toggleVisibility for types 7 and 8. onHit deducts hit points and flashes the
 * sprite, and at zero plays a one-shot death animation that ends in onAnimationEnd. The nested
 * callbacks share direction, attacking and frameDurations.
 */
package com.drake.enemy;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import com.drake.engine.PhysicsBodySprite;
import com.drake.game.LevelScene;
import com.drake.hud.SaveData;
import com.drake.manager.GameContext;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * An enemy whose behaviour, hit points, collision box and death animation are chosen by enemyType
 * 1 to 8. Subclasses supply toggleVisibility and onAnimationEnd.
 */
public abstract class Enemy extends EnemySprite {

	/**
	 * Target of the behaviours: its x position picks the charge direction, and its removed flag
	 * makes the repeating timer and path callbacks skip their work.
	 */
	private PhysicsBodySprite player;
	/**
	 * Values 1 to 6 pick their own collision boxes in pairs or singly; 7, 8 and any other value
	 * share the default box.
	 */
	private int enemyType;
	/**
	 * When false, a hit that leaves the enemy alive starts no flash and no invulnerability window.
	 */
	private boolean flashing;
	/**
	 * Either 1 or -1, multiplied into the charge jump's horizontal velocity; starts at 1 and is
	 * recomputed from the player's position before each charge.
	 */
	int direction;
	/**
	 * True only during the 0.5 s crouch before a charge jump; while set, the grounded update
	 * handler won't restart the run animation.
	 */
	boolean attacking;
	/**
	 * Run-cycle durations, kept so the landing handlers can restart the same cycle after each
	 * jump.
	 */
	long[] frameDurations;
	/**
	 * Filled only when hit points reach zero; the leading zero entries make the first frames
	 * instant, and the final 2000 ms holds the last frame before onAnimationEnd fires.
	 */
	private long[] deathFrameDurations;
	/**
	 * Its levelBusy flag is set true both on activation and on death.
	 */
	private LevelScene levelScene;

	/**
	 * The hitPoints passed here are replaced per type in EnemyStateTimer once the enemy activates.
	 */
	public Enemy(float pX, float pY, ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int hitPoints,
			final PhysicsWorld physicsWorld, BodyType bodyType, FixtureDef fixture,
			BoundCamera camera, int enemyType, PhysicsBodySprite player,
			LevelScene levelScene, boolean flashing) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager, hitPoints,
				physicsWorld, bodyType, fixture, camera);
		direction = 1;
		attacking = false;
		this.levelScene = levelScene;
		this.player = player;
		this.enemyType = enemyType;
		this.flashing = flashing;
		// Scaling pivots on the local y = 0 edge rather than the vertical centre.
		setScaleCenterY(0f);
		if (enemyType == 2 || enemyType == 4) {
			setScale(1.2f);
		} else if (enemyType == 7 || enemyType == 8) {
			setScale(.8f);
		}

		// Sizes are converted from pixels to Box2D units at 32 pixels per unit, the same ratio the
		// type 6 body sync uses. A 64x64 sprite gives wHalf = hHalf = 1, cutOffX = cutOffTop = 0.6
		// and cutOffBottom = -0.88, so the box reaches further below the centre than above it.
		float wHalf = (getWidth() * .5f) / 32f;
		float hHalf = (getHeight() * .5f) / 32f;
		float cutOffX = (wHalf * 3) / 5;
		float cutOffTop = (hHalf * 3) / 5;
		float cutOffBottom = -(hHalf * 4.4f) / 5;

		// the collision box shape depends on the enemy type
		Vector2[] vertices;

		Log.e("aa", "" + enemyType);
		// Types 1 and 2 get a box 20% wider than cutOffX and 70% of cutOffTop high; for a 64x64
		// sprite that is x ±0.72, y from -0.88 to 0.42.
		if (enemyType == 1 || enemyType == 2) {

			vertices = new Vector2[] { new Vector2(cutOffX * 6 / 5,
					cutOffBottom), new Vector2(cutOffX * 6 / 5,
					cutOffTop * .7f), new Vector2(-cutOffX * 6 / 5,
					cutOffTop * .7f), new Vector2(-cutOffX * 6 / 5,
					cutOffBottom) };
		} else if (enemyType == 5) {
			// Type 5 doubles the bottom reach, so a 64x64 sprite gets y from -1.76 to 0.6,
			// reaching below the sprite's own half height of 1.
			vertices = new Vector2[] {
					new Vector2(cutOffX, cutOffBottom * 2),
					new Vector2(cutOffX, cutOffTop),
					new Vector2(-cutOffX, cutOffTop),
					new Vector2(-cutOffX, cutOffBottom * 2)

			};
		} else if (enemyType == 6) {

			// Type 6 shrinks both vertical limits to 90%: y from -0.792 to 0.54 for a 64x64
			// sprite.
			vertices = new Vector2[] {
					new Vector2(cutOffX, cutOffBottom * .9f),
					new Vector2(cutOffX, cutOffTop * .9f),
					new Vector2(-cutOffX, cutOffTop * .9f),
					new Vector2(-cutOffX, cutOffBottom * .9f)

			};
		} else if (enemyType == 3 || enemyType == 4) {

			// Types 3 and 4 use the plain cutOffX width (±0.6 for 64x64) with the top trimmed to
			// 0.42.
			vertices = new Vector2[] {
					new Vector2(cutOffX, cutOffBottom),
					new Vector2(cutOffX, cutOffTop * .7f),
					new Vector2(-cutOffX, cutOffTop * .7f),
					new Vector2(-cutOffX, cutOffBottom) };
		} else {
			// Default box is 80% of cutOffX wide (±0.48 for 64x64) and 5% deeper below (down to
			// -0.924).
			vertices = new Vector2[] { new Vector2(cutOffX * 4 / 5, cutOffBottom * 1.05f),
					new Vector2(cutOffX * 4 / 5, cutOffTop * .7f),
					new Vector2(-cutOffX * 4 / 5, cutOffTop * .7f),
					new Vector2(-cutOffX * 4 / 5, cutOffBottom * 1.05f) };
		}

		// Every type starts static; type 6 switches to kinematic on activation, and types 5 and 6
		// switch to dynamic on death.
		body = PhysicsFactory.createPolygonBody(physicsWorld, this, vertices,
				BodyType.StaticBody, fixture);

		// The connector copies the body's position to the sprite but not its rotation; rotation is
		// also fixed on the body below.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body,
				true, false));
		// Tags the body with the kind "enemy" and a reference to this sprite.
		body.setUserData(new SaveData("enemy", this));
		// Kept inactive so the body takes no part in the simulation until onActivated.
		body.setActive(false);
		body.setFixedRotation(true);

	}

	/**
	 * Final, so no subclass can turn this empty hook into a second body.
	 */
	@Override
	public final void createBody(PhysicsWorld physicsWorld, FixtureDef fixture) {
		// the body is created in the constructor
	}

	/**
	 * Wakes the enemy: music switches immediately, the music starts at 0.6 s and behaviour begins
	 * at 0.8 s.
	 */
	@Override
	public final void onActivated() {
		// Kinematic bodies ignore gravity, which lets the type 6 path handler place the body
		// wherever the flying sprite goes.
		if (enemyType == 6)
			body.setType(BodyType.KinematicBody);

		body.setActive(true);
		// The current track is paused and replaced by bossMusic, rewound, and started 0.6 s later
		// if still set.
		GameContext.getInstance().introPlaying = true;
		GameContext.getInstance().gameScene.music.pause();
		GameContext.getInstance().gameScene.music = GameContext.getInstance().bossMusic;
		GameContext.getInstance().bossMusic.seekTo(0);

		this.registerUpdateHandler(new TimerHandler(.6f, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// If music has been cleared in the 0.6 s since activation, nothing is started.
				if (GameContext.getInstance().gameScene.music != null)
					GameContext.getInstance().gameScene.music.play();

			}
		}));

		// The level is marked busy for as long as the boss is active.
		levelScene.levelBusy = true;
		// One-shot timer; EnemyStateTimer runs once, 0.2 s after the music restarts.
		this.registerUpdateHandler(new TimerHandler(.8f,
				new EnemyStateTimer(Enemy.this)));

	}

	/**
	 * Each hit costs one point unless invulnerable. At zero the enemy is torn down into its death
	 * animation; otherwise it may start a 1 s flash.
	 */
	@Override
	public final void onHit() {
		// The parent's hit handling runs first, before any damage is applied.
		super.onHit();
		if (!invulnerable)
			takeHit(1);

		// Runs on every hit once hit points are at or below zero, including a hit absorbed while
		// invulnerable.
		if (hitPoints <= 0) {

			// Silences whichever looping sound EnemyStateTimer stored for this type.
			if (GameContext.getInstance().currentEnemyMusic != null)
				GameContext.getInstance().currentEnemyMusic.pause();

			// Each pair picks its own death durations; types 1 and 2 also stop their looping walk
			// sound.
			if (enemyType == 1 || enemyType == 2) {
				GameContext.getInstance().boss1WalkSound.stop();
				deathFrameDurations = new long[] { 0, 0, 0, 0, 0, 150, 150,
						150, 150, 2000 };
			} else if (enemyType == 3 || enemyType == 4) {
				// Any exception from stopping boss2WalkSound, including a null field, is dropped so
				// the death sequence still runs.
				try {
					GameContext.getInstance().boss2WalkSound.stop();
				} catch (Exception e) {
				}
				deathFrameDurations = new long[] { 0, 0, 0, 0, 0, 150, 150,
						2000 };
			} else if (enemyType == 5 || enemyType == 6) {

				// A dynamic body is pulled by gravity, so types 5 and 6 drop as they die.
				body.setType(BodyType.DynamicBody);
				deathFrameDurations = new long[] { 0, 0, 0, 0, 0, 150, 150,
						2000 };

			} else if (enemyType == 7 || enemyType == 8) {

				deathFrameDurations = new long[] { 0, 0, 0, 0, 0, 0, 0, 0, 150,
						150, 150, 150, 2000 };

			}
			// The type 6 sync handler checks this flag, so the body stops being moved along the
			// path.
			markDefeated();
			// Horizontal motion is cancelled and vertical speed kept, so a falling body keeps
			// falling straight down.
			body.setLinearVelocity(0, body.getLinearVelocity().y);
			// Removes any flash loop, flight path, charge timer and sync handler, so no behaviour
			// callback can fire during the death animation.
			clearEntityModifiers();
			clearUpdateHandlers();
			// Restores full opacity in case death came in the middle of a flash.
			setAlpha(1f);
			levelScene.levelBusy = true;
			stopAnimation();
			// Plays once, without looping; AnimationEndListener hands the finish to
			// onAnimationEnd.
			animate(deathFrameDurations, false, new AnimationEndListener(this));
			return;
		}
		// A touch during the flash starts no second flash, whose end would clear invulnerable early.
		if (!flashing || invulnerable)
			return;
		// While invulnerable no hit is taken. Five loops of a 0.1 s fade-out plus a 0.1 s fade-in give 1
		// s before invulnerable is cleared.
		invulnerable = true;
		// Captured so the anonymous listener below can clear the flag on this enemy.
		final Enemy enemy = this;

		// Loop count 5: five 0.2 s fade-out and fade-in pairs, then the listener runs.
		this.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new AlphaModifier(0.1f, 1f, 0f),
						new AlphaModifier(0.1f, 0f, 1f)), 5,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						enemy.invulnerable = false;
					}
				}));
	}

	/**
	 * One-shot callback that installs a per-type state: hit points, run animation, movement,
	 * looping sounds and any repeating attack timers. It is always built with Enemy.this, so enemy
	 * and the outer instance are the same object.
	 */
	final class EnemyStateTimer implements ITimerCallback {
		final Enemy enemy;

		EnemyStateTimer(Enemy enemy) {
			this.enemy = enemy;
		}

		public void onTimePassed(final TimerHandler pTimerHandler) {
			// With no default branch, a type outside 1 to 8 keeps its constructor hit points and
			// gets no animation or behaviour.
			switch (enemyType) {
			// Type 1 walks left at 9 units per second with 7 hit points and a looping walk sound.
			case 1:
				hitPoints = 7;
				frameDurations = new long[] { 100, 100, 100, 100, 100 };

				animate(frameDurations);
				body.setLinearVelocity(new Vector2(-9, 0));

				GameContext.getInstance().currentEnemyMusic = GameContext
						.getInstance().boss1WalkSound;
				if (GameContext.getInstance().boss1WalkSound != null) {
					GameContext.getInstance().boss1WalkSound.setLooping(true);
					GameContext.getInstance().boss1WalkSound.play();
				}

				break;
			// Type 2 is type 1 with 10 hit points and speed 13.
			case 2:
				hitPoints = 10;
				frameDurations = new long[] { 100, 100, 100, 100, 100 };

				animate(frameDurations);
				body.setLinearVelocity(new Vector2(-13, 0));

				GameContext.getInstance().currentEnemyMusic = GameContext
						.getInstance().boss1WalkSound;
				if (GameContext.getInstance().boss1WalkSound != null) {
					GameContext.getInstance().boss1WalkSound.setLooping(true);
					GameContext.getInstance().boss1WalkSound.play();
				}
				break;
			// Type 3: 8 hit points, left at speed 8, the walk sound played without looping, and a
			// jump charge at 1.5 s and every 4.5 s after that.
			case 3:
				hitPoints = 8;
				frameDurations = new long[] { 80, 80, 80, 80 };
				animate(frameDurations);
				body.setLinearVelocity(new Vector2(-8, 0));

				GameContext.getInstance().currentEnemyMusic = GameContext
						.getInstance().boss2WalkSound;
				// Not looped; the landing handler below replays it each time the enemy is grounded
				// and idle.
				if (GameContext.getInstance().boss2WalkSound != null)
					GameContext.getInstance().boss2WalkSound.play();

				// pauses the run animation while airborne
				enemy.registerUpdateHandler(new IUpdateHandler() {

					@Override
					public void reset() {
					}

					@Override
					public void onUpdate(float pSecondsElapsed) {
						// Exactly zero vertical velocity counts as grounded.
						if (enemy.body.getLinearVelocity().y == 0) {
							if (!enemy.isAnimationRunning()
									&& !enemy.attacking) {
								if (enemy.direction == 1)
									enemy.setFlippedHorizontal(true);
								// Once the player is removed the run animation still restarts, but
								// silently.
								if (!enemy.player.removed) {
									if (GameContext.getInstance().boss2GroundSound != null)
										GameContext.getInstance().boss2GroundSound
												.play();
									if (GameContext.getInstance().boss2WalkSound != null)
										GameContext.getInstance().boss2WalkSound
												.play();

								}
								enemy.animate(frameDurations);
							}
						} else {
							if (enemy.isAnimationRunning()) {
								enemy.stopAnimation();
								// Tile 4 is also the crouch pose used by the charge callbacks.
								enemy.setCurrentTileIndex(4);
							}
						}
					}
				});

				// Repeating timer; the callback resets its own interval after the first firing.
				enemy.registerUpdateHandler(new TimerHandler(1.5f, true,
						new ChargeOnceCallback(this)));

				break;
			// Type 4 matches type 3 with 12 hit points and ChargeFastCallback.
			case 4:
				hitPoints = 12;

				frameDurations = new long[] { 80, 80, 80, 80 };
				animate(frameDurations);

				GameContext.getInstance().currentEnemyMusic = GameContext
						.getInstance().boss2WalkSound;
				if (GameContext.getInstance().boss2WalkSound != null)

					GameContext.getInstance().boss2WalkSound.play();
				body.setLinearVelocity(new Vector2(-8, 0));

				// pauses the run animation while airborne
				enemy.registerUpdateHandler(new IUpdateHandler() {

					@Override
					public void reset() {
					}

					@Override
					public void onUpdate(float pSecondsElapsed) {

						if (enemy.body.getLinearVelocity().y == 0) {
							if (!enemy.isAnimationRunning()
									&& !enemy.attacking) {
								if (enemy.direction == 1)
									enemy.setFlippedHorizontal(true);
								if (!enemy.player.removed) {
									if (GameContext.getInstance().boss2GroundSound != null)
										GameContext.getInstance().boss2GroundSound
												.play();
									if (GameContext.getInstance().boss2WalkSound != null)
										GameContext.getInstance().boss2WalkSound
												.play();
								}
								enemy.animate(frameDurations);
							}
						} else {
							if (enemy.isAnimationRunning()) {
								enemy.stopAnimation();
								enemy.setCurrentTileIndex(4);
							}
						}
					}
				});
				enemy.registerUpdateHandler(new TimerHandler(1.5f, true,
						new ChargeFastCallback(this)));
				break;
			// Type 5 runs left at speed 8, keeping its current vertical velocity, with 8 hit
			// points and a looping boss5Sound.
			case 5:
				hitPoints = 8;
				GameContext.getInstance().currentEnemyMusic = GameContext
						.getInstance().boss5Sound;
				if (GameContext.getInstance().boss5Sound != null) {
					GameContext.getInstance().boss5Sound.setLooping(true);
					GameContext.getInstance().boss5Sound.play();

				}

				frameDurations = new long[] { 60, 60, 60, 60, 60 };
				body.setLinearVelocity(new Vector2(-8, body.getLinearVelocity().y
						));

				enemy.animate(frameDurations);
				break;
			// Type 6 flies an arc out and back in an 8 s loop, its kinematic body following the
			// sprite.
			case 6:
				hitPoints = 8;
				frameDurations = new long[] { 80, 80, 80, 80 };
				GameContext.getInstance().currentEnemyMusic = GameContext
						.getInstance().boss6AttackSound;
				// Captured once, so both paths are fixed relative to where the sprite stood when
				// this timer fired.
				final float basex = enemy.getX(), basey = enemy.getY();

				// Nine points with x offsets 0 to -700 and y offsets up to -350. For a base of
				// (1000, 400) the path peaks at (650, 50) and ends at (300, 400).
				final PathModifier.Path pathA = new PathModifier.Path(9)
						.to(basex, basey).to(basex - 50, basey - 100)
						.to(basex - 100, basey - 200)
						.to(basex - 200, basey - 300)
						.to(basex - 350, basey - 350)
						.to(basex - 500, basey - 300)
						.to(basex - 600, basey - 200)
						.to(basex - 650, basey - 100).to(basex - 700, basey);

				// same points in reverse order
				final PathModifier.Path pathB = new PathModifier.Path(pathA
						.getSize());
				// Indices 8 down to 0 cover all nine points of pathA.
				for (int n = 8; n >= 0; n--)
					pathB.to(pathA.getCoordinatesX()[n], pathA.getCoordinatesY()[n]);

				// Each 4 s delay starts a 2 s flight as it ends. From activation of the loop, the
				// outward flight runs 4–6 s and the return flight 8–10 s, overlapping the next
				// cycle's first delay.
				enemy.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(new DelayModifier(4f,
								new PathForwardListener(this, pathA)),

								new DelayModifier(4f, new PathBackListener(
										this, pathB)))));
				// keeps the body in sync with the sprite moved by the path
				enemy.registerUpdateHandler(new IUpdateHandler() {

					@Override
					public void reset() {
					}

					@Override
					public void onUpdate(float pSecondsElapsed) {
						if (!enemy.isDefeated())
							enemy.body.setTransform(enemy.getX()
									/ 32f, enemy
									.getY()
									/ 32f, 0);
					}
				});
				enemy.animate(frameDurations);

				break;
			// Type 7 has 8 hit points and no enemy sound set; visibility toggles at 1.5 s and then
			// every 4 s.
			case 7:
				frameDurations = new long[] { 160, 160 };
				enemy.animate(frameDurations);
				hitPoints = 8;
				enemy.registerUpdateHandler(new TimerHandler(1.5f, true,
						new ITimerCallback() {
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								if (!enemy.player.removed) {
									pTimerHandler.setTimerSeconds(4);
									enemy.toggleVisibility();
								}
							}
						}));
				break;
			// Type 8 has 10 hit points; AttackLoopCallback drives its toggling.
			case 8:
				frameDurations = new long[] { 160, 160 };
				enemy.animate(frameDurations);
				hitPoints = 10;
				enemy.registerUpdateHandler(new TimerHandler(1.5f, true,
						new AttackLoopCallback(this)));
				break;
			}
		}
	}

	/**
	 * One charge per firing: face the player, crouch on tile 4 for 0.5 s, then leap with velocity
	 * (direction × 8, 20).
	 */
	final class ChargeOnceCallback implements ITimerCallback {

		final EnemyStateTimer timer;

		ChargeOnceCallback(EnemyStateTimer timer) {
			this.timer = timer;
		}

		public void onTimePassed(final TimerHandler pTimerHandler) {

			if (!timer.enemy.player.removed) {
				// After the first firing at 1.5 s, charges repeat every 4.5 s.
				pTimerHandler.setTimerSeconds(4.5f);
				// A player at the same x counts as on the right, giving direction 1.
				if (timer.enemy.player.getX() < timer.enemy.getX())
					timer.enemy.direction = -1;
				else {
					timer.enemy.direction = 1;
					timer.enemy.setFlippedHorizontal(true);
				}
				timer.enemy.stopAnimation();
				timer.enemy.attacking = true;
				timer.enemy.setCurrentTileIndex(4);
				if (GameContext.getInstance().boss2WalkSound != null)
					GameContext.getInstance().boss2WalkSound.stop();

				if (GameContext.getInstance().boss2JumpSound != null)

					GameContext.getInstance().boss2JumpSound.play();

				// Horizontal speed drops to 0.001 with the direction's sign, so the enemy all but
				// stops during the crouch.
				timer.enemy.body.setLinearVelocity(timer.enemy.direction * .001f, 0);
				timer.enemy.registerUpdateHandler(new TimerHandler(.5f,

				new ITimerCallback() {

					private ChargeOnceCallback owner;

					{
						owner = ChargeOnceCallback.this;
					}

					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						if (GameContext.getInstance().jumpSound != null)

							GameContext.getInstance().jumpSound.play();
						// With direction -1 the jump velocity is (-8, 20).
						owner.timer.enemy.body.setLinearVelocity(
								owner.timer.enemy.direction * 8, 20);
						// Clearing this lets the landing handler restart the run cycle once the
						// enemy is back on the ground.
						owner.timer.enemy.attacking = false;
					}
				}));
			}
		}
	}

	/**
	 * Same charge as ChargeOnceCallback, but repeating every 3.5 s with a stronger jump of
	 * (direction × 8, 26).
	 */
	final class ChargeFastCallback implements ITimerCallback {

		final EnemyStateTimer timer;

		ChargeFastCallback(EnemyStateTimer timer) {
			this.timer = timer;
		}

		public void onTimePassed(final TimerHandler pTimerHandler) {

			if (!timer.enemy.player.removed) {
				pTimerHandler.setTimerSeconds(3.5f);
				if (timer.enemy.player.getX() < timer.enemy.getX())
					timer.enemy.direction = -1;
				else {
					timer.enemy.direction = 1;
					timer.enemy.setFlippedHorizontal(true);
				}
				timer.enemy.stopAnimation();
				timer.enemy.attacking = true;
				timer.enemy.setCurrentTileIndex(4);

				if (GameContext.getInstance().boss2WalkSound != null)
					GameContext.getInstance().boss2WalkSound.stop();
				if (GameContext.getInstance().boss2JumpSound != null)
					GameContext.getInstance().boss2JumpSound.play();

				timer.enemy.body.setLinearVelocity(timer.enemy.direction * .001f, 0);
				timer.enemy.registerUpdateHandler(new TimerHandler(.5f,

				new ITimerCallback() {

					private ChargeFastCallback owner;

					{
						owner = ChargeFastCallback.this;
					}

					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						if (GameContext.getInstance().jumpSound != null)
							GameContext.getInstance().jumpSound.play();

						owner.timer.enemy.body.setLinearVelocity(
								owner.timer.enemy.direction * 8, 26);
						owner.timer.enemy.attacking = false;
					}
				}));
			}
		}
	}

	/**
	 * Runs when the 4 s delay ends and starts the 2 s outward flight along pathA.
	 */
	final class PathForwardListener implements
			IEntityModifier.IEntityModifierListener {

		final EnemyStateTimer timer;

		private PathModifier.Path path;

		PathForwardListener(EnemyStateTimer timer, PathModifier.Path path) {
			this.timer = timer;
			this.path = path;
		}

		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {
		}

		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {
			if (!timer.enemy.player.removed)
				timer.enemy.registerEntityModifier(new PathModifier(2f, path,
						new PathForwardEndListener(this)));
		}
	}

	/**
	 * Plays the attack sound as the outward flight begins and sets a tiny rightward velocity when
	 * it ends.
	 */
	final class PathForwardEndListener implements
			IEntityModifier.IEntityModifierListener {
		private PathForwardListener owner;

		PathForwardEndListener(PathForwardListener owner) {
			this.owner = owner;
		}

		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {
			if (GameContext.getInstance().boss6AttackSound != null)
				GameContext.getInstance().boss6AttackSound.play();
		}

		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {
			owner.timer.enemy.body.setLinearVelocity(.001f, 0);

		}
	}

	/**
	 * Mirror of PathForwardListener that starts the 2 s return flight along pathB.
	 */
	final class PathBackListener implements
			IEntityModifier.IEntityModifierListener {

		final EnemyStateTimer timer;

		private PathModifier.Path path;

		PathBackListener(EnemyStateTimer timer, PathModifier.Path path) {
			this.timer = timer;
			this.path = path;
		}

		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {
		}

		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {
			if (!timer.enemy.player.removed)
				timer.enemy.registerEntityModifier(new PathModifier(2f, path,
						new PathBackEndListener(this)));
		}
	}

	/**
	 * Plays the attack sound as the return flight begins and sets a tiny leftward velocity when it
	 * ends.
	 */
	final class PathBackEndListener implements
			IEntityModifier.IEntityModifierListener {
		private PathBackListener owner;

		PathBackEndListener(PathBackListener owner) {
			this.owner = owner;
		}

		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {
			if (GameContext.getInstance().boss6AttackSound != null)
				GameContext.getInstance().boss6AttackSound.play();
		}

		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {
			owner.timer.enemy.body.setLinearVelocity(-.001f, 0);
		}
	}

	/**
	 * Holds the repeating type 8 timer, whose interval is reset to 4.8 s on each firing while the
	 * player remains.
	 */
	final class AttackLoopCallback implements ITimerCallback {

		final EnemyStateTimer timer;

		AttackLoopCallback(EnemyStateTimer timer) {
			this.timer = timer;
		}

		/**
		 * Every 4.8 s after the first 1.5 s, three 0.8 s delays run in a loop and each start calls
		 * toggleVisibility. It is called at 0, 0.8 and 1.6 s of each cycle.
		 */
		public void onTimePassed(final TimerHandler pTimerHandler) {
			if (!timer.enemy.player.removed) {
				pTimerHandler.setTimerSeconds(4.8f);
				// Loop count 3: three 0.8 s delays, 2.4 s in all, inside each 4.8 s period.
				timer.enemy.registerEntityModifier(new LoopEntityModifier(
						new DelayModifier(.8f,

						new IEntityModifier.IEntityModifierListener() {

							private AttackLoopCallback owner;

							{
								owner = AttackLoopCallback.this;
							}

							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
								owner.timer.enemy.toggleVisibility();
							}

							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {

							}
						}), 3));

			}
		}
	}

	/**
	 * Called by the type 7 and type 8 timers.
	 */
	public abstract void toggleVisibility();

	/**
	 * Only the finish event does anything; the other animation callbacks are empty.
	 */
	final class AnimationEndListener implements
			AnimatedSprite.IAnimationListener {
		private Enemy enemy;

		AnimationEndListener(Enemy enemy) {
			this.enemy = enemy;
		}

		@Override
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
				int pInitialLoopCount) {
		}

		@Override
		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
				int pRemainingLoopCount, int pInitialLoopCount) {
		}

		@Override
		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
				int pOldFrameIndex, int pNewFrameIndex) {
		}

		@Override
		public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
			enemy.onAnimationEnd();
		}
	}

	/**
	 * Called once the one-shot death animation from onHit has played its last frame.
	 */
	public abstract void onAnimationEnd();

}
