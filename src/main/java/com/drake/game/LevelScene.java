/*
 * Builds and runs one playable level. The constructor loads the TMX map, sizes the block grid and
 * camera, and reads the map objects twice: first only the player and the bonus area, then every
 * object as a sprite, body or enemy. After that it adds three reusable bullets and the HUD. resume
 * starts the countdown, and once started is set onManagedUpdate starts the clock and applies store
 * unlocks. Enemies report through touchEnemy, while blocks and items call addScore,
 * updateCoinsText and markBlock, most of them through public fields.
 */
package com.drake.game;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.drake.AngryPlantActivity;
import com.drake.engine.Bullet;
import com.drake.engine.FallingSprite;
import com.drake.engine.Spawner;
import com.drake.enemy.EnemySprite;
import com.drake.hud.LevelCompleteOverlay;
import com.drake.hud.LevelCompleteScene;
import com.drake.hud.ParallaxBackground;
import com.drake.manager.GameContext;
import com.drake.manager.SceneManager;
import com.drake.scene.BaseScene;

import con.titane.dramonworld.adventures.R;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXObjectProperty;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureOptions;

/**
 * One level, built from assets/tmx/level&lt;n&gt;.tmx. Every map object is made into the class its
 * type names; the level starts with the countdown once the scene is shown, and ends at the goal,
 * on death or when the clock runs out.
 */
public final class LevelScene extends BaseScene implements GameScene {
	/** Body of the solid step a broken brick leaves for walking enemies. */
	static final FixtureDef obstacleFixture = PhysicsFactory.createFixtureDef(0, 0, 0.5f);

	/**
	 * Created by buildPlayer in the first pass over the map; the second pass hands it to every
	 * platform, so it must exist by then.
	 */
	public PhysicsPlayerSprite player;
	/** Track now playing: the level's, or the one a power, pipe, ride or boss switched to. */
	public Music music;
	public PhysicsWorld physicsWorld;
	public int levelNumber;
	/**
	 * timeLeft starts at 300 unless a checkpoint restores it; coinsCollected is replaced from
	 * preferences in the constructor.
	 */
	public int score, coinsCollected, timeLeft = 300, bricksBroken, blocksFound, killCount;
	public int footContacts, fastJumpSpeed = 2, jumpSpeed = 1, areaType;
	public boolean canHit = true, staticBlocks = true, jumpAllowed = true, fastJump, holdToJump = true;
	public boolean inputBlocked, landedOnTarget, footOnGround, inTrap, touchingEnemy, levelBusy;
	public boolean boundaryActive, leftTouching, rightTouching, leftTriggered, started, alternateTiles;
	/** Landing x and the left and right bounds of the level's bonus area, reached by pipe or balloon. */
	public float areaLandingX, areaMinX, areaMaxX;
	public float boostX, boostY = 22;
	/**
	 * The play_games preferences, opened in the constructor; they hold the coin balance and the
	 * storeClicked flag.
	 */
	public SharedPreferences prefs;
	/** Blocks by 32 px cell, [column][row] with rows counted from the top of the map. */
	public IEntity[][] blocks;
	/**
	 * Exactly three PlayerBullet objects, made once in the constructor and reused; touchEnemy
	 * tests each one whose body is active.
	 */
	public final List<Bullet> bullets = new ArrayList<Bullet>();
	public HUD controlsPanel;
	/**
	 * pipeAreaLayer holds the bonus-area backdrop and starts hidden, and onManagedUpdate reads its
	 * visibility; itemLayer holds coins and break particles.
	 */
	public Entity timerLayer, itemLayer, pipeAreaLayer;
	public Sprite scoreIcon, coinIcon, flashSprite;
	public TiledSprite leftArrow, rightArrow, holdLeftArrow, holdRightArrow;
	public Text timerText;
	private Text scoreText, coinsText;
	/**
	 * Hidden ItemBlocks start invisible; updateUnlocks shows all of them when the hidden_block
	 * unlock is set and never hides one already visible.
	 */
	private final List<ItemBlock> hiddenBlocks = new ArrayList<ItemBlock>();
	/**
	 * mapHeight turns map y, which grows downward, into scene y; exitX and exitY are passed to
	 * leaveLevel when the player leaves the bonus area.
	 */
	private float mapHeight, exitX, exitY;
	/**
	 * Default 5000, replaced by a goal object's max property and handed with the score to the
	 * results screen.
	 */
	private int maxScore = 5000;
	private boolean clockStarted;

	public LevelScene(int levelNumber) {
		super();
		this.levelNumber = levelNumber;
		context.gameScene = this;
		context.touchEnabled = true;
		context.gameOver = false;
		// resetGameState runs before buildPlayer reads context.checkpointReached, so whatever it
		// resets is already in place by then.
		if (context.levelCompleted) {
			context.resetGameState();
		}
		prefs = activity.getSharedPreferences("play_games", 0);
		coinsCollected = prefs.getInt("coinsCollectedGP", 0);
		// Every tenth level gets castleMusic, e.g. 10 or 20 (10 % 10 == 0); level 7 gets
		// world1Music.
		music = levelNumber % 10 == 0 ? context.castleMusic : context.world1Music;
		setBackground(new Background(0.45f, 0.7f, 1f));
		physicsWorld = new PhysicsWorld(new Vector2(0, -30), false);
		physicsWorld.setContactListener(new PhysicsContactListener(this));
		registerUpdateHandler(physicsWorld);
		TMXTiledMap map;
		try {
			// Tiles pass through TilePropertiesListener while loading, and the file name comes
			// from the level number: level 3 loads tmx/level3.tmx.
			map = new TMXLoader(activity.getAssets(), context.activity.getTextureManager(), TextureOptions.BILINEAR,
					vertexBufferObjectManager, new TilePropertiesListener(this)).loadFromAsset("tmx/level" + levelNumber + ".tmx");
		} catch (TMXLoadException e) {
			throw new IllegalStateException("level " + levelNumber, e);
		}
		// Example: 32 px tiles in 200 columns and 22 rows give a width of 6400 and a mapHeight of
		// 704.
		float width = map.getTileColumns() * map.getTileWidth();
		mapHeight = map.getTileRows() * map.getTileHeight();
		// Two spare columns and rows, so a cell index taken from an object lying on the map's
		// right or bottom edge stays inside the array.
		blocks = new IEntity[map.getTileColumns() + 2][map.getTileRows() + 2];
		// Bounds cover the whole map; buildArea later pulls the right bound back to where the
		// bonus area begins.
		camera.setBounds(0, 0, width, mapHeight);
		camera.setBoundsEnabled(true);
		ParallaxBackground parallax = new ParallaxBackground(camera, true, 0, true);
		parallax.addLayer(new ParallaxBackground.ParallaxLayer(0.2f, new Sprite(600, 352, AngryPlantActivity.CAMERA_WIDTH, AngryPlantActivity.CAMERA_HEIGHT, context.skyTexture, vertexBufferObjectManager), true, 2));
		attachChild(parallax);
		// Made before the map is read, because buildArea attaches its backdrop here and coins go
		// to itemLayer in the second pass.
		pipeAreaLayer = new Entity();
		pipeAreaLayer.setVisible(false);
		attachChild(pipeAreaLayer);
		itemLayer = new Entity();
		attachChild(itemLayer);
		// First pass: the player and the bonus area only, so player exists before the second pass
		// hands it to platforms.
		for (TMXObjectGroup group : map.getTMXObjectGroups()) {
			for (TMXObject object : group.getTMXObjects()) {
				if (object.getType().equals("player")) {
					buildPlayer(object);
				} else if (object.getType().equals("area")) {
					buildArea(object);
				}
			}
		}
		for (TMXObjectGroup group : map.getTMXObjectGroups()) {
			for (TMXObject object : group.getTMXObjects()) {
				build(object);
			}
		}
		// Bullets are added last and start at 100,100; their fixture is category 16 with mask 1.
		for (int i = 0; i < 3; i++) {
			PlayerBullet bullet = new PlayerBullet(this, 100, 100, context.bulletTexture, vertexBufferObjectManager, physicsWorld,
					PhysicsFactory.createFixtureDef(1, 0.5f, 0, false, (short) 16, (short) 1, (short) 0));
			bullets.add(bullet);
			attachChild(bullet);
		}
		// The HUD is built last because it prints score and timeLeft, which buildPlayer may have
		// taken from a checkpoint.
		buildHud();
	}

	@Override
	public void init() {
		// The level is built in the constructor, once its number is known.
	}

	/**
	 * Scans the properties in order; the first one with a matching name wins, and an absent one
	 * yields fallback.
	 */
	private static String property(TMXObject object, String name, String fallback) {
		for (TMXObjectProperty property : object.getTMXObjectProperties()) {
			if (property.getName().equals(name)) {
				return property.getValue();
			}
		}
		return fallback;
	}

	/**
	 * fallback is turned into text and parsed back, so one path serves both cases; a non-numeric
	 * value throws NumberFormatException. With no span property and fallback 4, the result is 4.
	 */
	private static int number(TMXObject object, String name, int fallback) {
		return Integer.parseInt(property(object, name, String.valueOf(fallback)));
	}

	private float centerX(TMXObject object) {
		return object.getX() + object.getWidth() / 2f;
	}

	/**
	 * Flips map y against mapHeight: with mapHeight 704, an object at y 640 that is 32 high gives
	 * 704 - 640 - 16 = 48.
	 */
	private float centerY(TMXObject object) {
		return mapHeight - object.getY() - object.getHeight() / 2f;
	}

	private void buildPlayer(TMXObject object) {
		float x = centerX(object);
		float y = centerY(object);
		// A checkpoint reached before a retry moves the start there, with its time and score.
		if (context.checkpointReached) {
			x = context.checkpointX * 32;
			y = context.checkpointY * 32;
			timeLeft = context.checkpointTime;
			score = context.score;
		}
		// Three fixtures: category 2 with mask 1995, category 1 with mask 2, and a category-2
		// sensor with mask 1.
		player = new PhysicsPlayerSprite(this, x, y, vertexBufferObjectManager, camera, physicsWorld,
				PhysicsFactory.createFixtureDef(3, 0, 0, false, (short) 2, (short) 1995, (short) 0),
				PhysicsFactory.createFixtureDef(0, 0, 0, false, (short) 1, (short) 2, (short) 0),
				PhysicsFactory.createFixtureDef(0, 0, 0, true, (short) 2, (short) 1, (short) 0), (short) 2, (short) 1995, 0);
		attachChild(player);
		player.enableJump();
	}

	/** The bonus area lies right of the level and stays out of view until the player is sent there. */
	private void buildArea(TMXObject object) {
		camera.setBounds(0, 0, object.getX(), mapHeight);
		areaMinX = object.getX();
		areaMaxX = object.getX() + object.getWidth();
		// The player lands 200 px inside the area; an area at x 6400 gives areaLandingX 6600.
		areaLandingX = areaMinX + 200;
		exitX = number(object, "exitX", 200);
		exitY = number(object, "exitY", 300);
		areaType = number(object, "kind", 0);
		// The backdrop is 704 px tall, centred at y 352 and as wide as the area, and it shows only
		// while pipeAreaLayer is visible.
		pipeAreaLayer.attachChild(new Sprite(centerX(object), 352, object.getWidth(), 704, context.undergroundTexture, vertexBufferObjectManager));
	}

	/**
	 * A new FixtureDef on every call (density 0, friction 0.5), so bodies never share one
	 * definition.
	 */
	private FixtureDef solid() {
		return PhysicsFactory.createFixtureDef(0, 0, 0.5f);
	}

	private FixtureDef enemyFixture() {
		return PhysicsFactory.createFixtureDef(1, 0, 0.5f);
	}

	private void build(TMXObject object) {
		final float x = centerX(object);
		final float y = centerY(object);
		final float w = object.getWidth();
		final float h = object.getHeight();
		// Cell of the object's top-left corner, with rows from the top: x 96 and y 64 give column
		// 3, row 2.
		final int column = object.getX() / 32;
		final int row = object.getY() / 32;
		// Defaults to 0 and goes to every moving platform and to the column spawner.
		final int guide = number(object, "guide", 0);
		switch (object.getType()) {
		case "ground":
			attachChild(new Sprite(x, y, w, h, context.groundRegion, vertexBufferObjectManager));
			// The sprite only draws; the static box body with the same centre and size is what
			// collides.
			PhysicsFactory.createBoxBody(physicsWorld, x, y, w, h, BodyType.StaticBody, solid()).setUserData("ground");
			break;
		case "brick":
			HitBlock brick = new HitBlock(this, x, y, context.brickTexture, vertexBufferObjectManager, physicsWorld, solid(), object, column, row);
			blocks[column][row] = brick;
			attachChild(brick);
			break;
		case "block":
			attachChild(new TriggerBlock(this, x, y, context.itemBlockTexture, vertexBufferObjectManager, physicsWorld, solid(), object));
			break;
		case "hidden":
			ItemBlock hidden = new ItemBlock(this, x, y, context.itemBlockTexture, vertexBufferObjectManager, physicsWorld, solid(), row, column, object);
			hidden.setVisible(false);
			hiddenBlocks.add(hidden);
			attachChild(hidden);
			break;
		case "coin":
			itemLayer.attachChild(new ScoreTrigger(this, x, y, context.coinTexture, vertexBufferObjectManager, false));
			break;
		case "spike":
			attachChild(new SpikeSprite(this, x, y, context.spikeTexture, vertexBufferObjectManager, camera, true));
			break;
		case "thorn":
			attachChild(new ThornSprite(this, x, y, context.thornTexture, vertexBufferObjectManager, camera, false));
			break;
		case "floater":
			attachChild(new FloatingHazard(this, x, y, context.floaterTexture, vertexBufferObjectManager, camera));
			break;
		case "trap":
			attachChild(new Sprite(x, y, w, h, context.trapTexture, vertexBufferObjectManager));
			PhysicsFactory.createBoxBody(physicsWorld, x, y, w, h, BodyType.StaticBody,
					PhysicsFactory.createFixtureDef(0, 0, 0, true, (short) 1, (short) 0xFFFF, (short) 0)).setUserData("trap");
			break;
		case "boost":
			attachChild(new BoostZone(this, x, y, w, h, vertexBufferObjectManager));
			break;
		case "sensor":
			// An object named left gets the left sensor; every other name gets the right one.
			attachChild(object.getName().equals("left") ? new LeftBoundarySensor(this, x, y, w, h, vertexBufferObjectManager)
					: new RightBoundarySensor(this, x, y, w, h, vertexBufferObjectManager));
			break;
		case "landing":
			attachChild(new LandingSensor(this, x, y, context.landingTexture, vertexBufferObjectManager));
			break;
		case "goal":
			Sprite pole = new Sprite(x, y, context.flagPoleTexture, vertexBufferObjectManager);
			// The flag hangs 32 px right of the pole and 24 px below its top, animated at 300 ms
			// per frame.
			AnimatedSprite flag = new AnimatedSprite(x + 32, y + pole.getHeight() / 2 - 24, context.flagTexture, vertexBufferObjectManager);
			flag.animate(300);
			attachChild(pole);
			attachChild(flag);
			registerUpdateHandler(new LandingScoreUpdater(this, pole, flag, y));
			// Each goal object sets maxScore again, so with several goals the last one read wins.
			maxScore = number(object, "max", maxScore);
			break;
		case "checkpoint":
			Rectangle zone = new Rectangle(x, y, w, h, vertexBufferObjectManager);
			zone.setAlpha(0.2f);
			attachChild(zone);
			registerUpdateHandler(new CoinCollector(this, zone, object));
			break;
		case "platform":
			// Span defaults to 4 here and to 10 for elevator; each platform gets player directly,
			// which is why the first pass must create it.
			attachChild(new MovingPlatform(this, x, y, context.platformTexture, vertexBufferObjectManager, 6, physicsWorld,
					BodyType.KinematicBody, solid(), camera, 0, player, number(object, "span", 4), guide));
			break;
		case "elevator":
			attachChild(new Elevator(this, x, y, context.platformTexture, vertexBufferObjectManager, 0, physicsWorld,
					BodyType.KinematicBody, solid(), camera, 0, player, number(object, "span", 10), guide));
			break;
		case "lift":
			attachChild(new Lift(this, x, y, context.platformTexture, vertexBufferObjectManager, 0, physicsWorld,
					BodyType.KinematicBody, solid(), camera, 0, player, 0, guide));
			break;
		case "crumble":
			attachChild(new CrumblingPlatform(this, x, y, context.platformTexture, vertexBufferObjectManager, 0, physicsWorld,
					BodyType.KinematicBody, solid(), camera, 0, player, 0, guide));
			break;
		case "swing":
			// The only platform on a dynamic body, with density 1, unlike the kinematic ones
			// around it.
			attachChild(new Swing(this, x, y, context.platformTexture, vertexBufferObjectManager, 0, physicsWorld,
					BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1, 0, 0.5f), camera, 0, player, 0, guide));
			break;
		case "carrier":
			attachChild(new Carrier(this, x, y, context.platformTexture, vertexBufferObjectManager, 0, physicsWorld,
					BodyType.KinematicBody, solid(), camera, 0, player, 0, this, guide));
			break;
		case "column":
			for (FallingSprite sprite : new Spawner().spawnRow(object, context.platformTexture, vertexBufferObjectManager,
					physicsWorld, solid(), camera, player, guide)) {
				attachChild(sprite);
			}
			break;
		case "pipe":
			attachChild(new Pipe(this, x, y, context.pipeTexture, vertexBufferObjectManager, physicsWorld, solid()));
			break;
		case "walker":
			// Enemies get 1 hit point, except spawner with 3 and boss with 8.
			attachChild(new LevelWalker(this, x, y, context.walkerTexture, vertexBufferObjectManager, 1, physicsWorld, BodyType.DynamicBody, enemyFixture(), camera));
			break;
		case "flyer":
			attachChild(new LevelFlyer(this, x, y, context.flyerTexture, vertexBufferObjectManager, 1, physicsWorld, BodyType.KinematicBody, enemyFixture(), camera));
			break;
		case "hopper":
			attachChild(new LevelHopper(this, x, y, context.hopperTexture, vertexBufferObjectManager, 1, physicsWorld, BodyType.DynamicBody, enemyFixture(), camera));
			break;
		case "bouncer":
			attachChild(new LevelBouncer(this, x, y, context.bouncerTexture, vertexBufferObjectManager, 1, physicsWorld, BodyType.KinematicBody, enemyFixture(), camera));
			break;
		case "box":
			attachChild(new LevelBox(this, x, y, context.boxEnemyTexture, vertexBufferObjectManager, 1, physicsWorld, BodyType.DynamicBody, enemyFixture(), camera));
			break;
		case "faller":
			attachChild(new LevelFaller(this, x, y, context.fallingEnemyTexture, vertexBufferObjectManager, 1, physicsWorld, BodyType.KinematicBody, enemyFixture(), camera));
			break;
		case "mine":
			attachChild(new LevelMine(this, x, y, context.mineTexture, vertexBufferObjectManager, 1, physicsWorld, BodyType.KinematicBody, enemyFixture(), camera));
			break;
		case "saw":
			attachChild(new LevelSaw(this, x, y, context.sawTexture, vertexBufferObjectManager, 1, physicsWorld, BodyType.StaticBody, enemyFixture(), camera));
			break;
		case "fish":
			attachChild(new LevelFish(this, x, y, context.fishTexture, vertexBufferObjectManager, 1, physicsWorld, BodyType.DynamicBody, enemyFixture(), camera));
			break;
		case "spawner":
			attachChild(new LevelSpawner(this, x, y, context.spawnerTexture, vertexBufferObjectManager, 3, physicsWorld, BodyType.StaticBody, enemyFixture(), camera));
			break;
		case "boss":
			attachChild(new LevelBoss(this, x, y, context.bossTexture, vertexBufferObjectManager, 8, physicsWorld, BodyType.DynamicBody,
					enemyFixture(), camera, number(object, "kind", 1)));
			break;
		// Unknown types are skipped, as are player and area, which the first pass already built.
		default:
			break;
		}
	}

	private void buildHud() {
		controlsPanel = new HUD();
		// Out of sight and touch until the countdown curtain has opened.
		controlsPanel.setY(-5000);
		camera.setHUD(controlsPanel);
		// Controls sit in HUD space, fixed to the screen; the pads are faint at alpha 0.15 and the
		// arrow sprites drawn over them show where to press.
		DirectionPad directionPad = new DirectionPad(this, 180, 150, 400, 160, vertexBufferObjectManager);
		HoldPad holdPad = new HoldPad(this, 1020, 110, 360, 160, vertexBufferObjectManager);
		directionPad.setAlpha(0.15f);
		holdPad.setAlpha(0.15f);
		leftArrow = new TiledSprite(90, 150, context.arrowTexture, vertexBufferObjectManager);
		rightArrow = new TiledSprite(270, 150, context.arrowTexture, vertexBufferObjectManager);
		rightArrow.setFlippedHorizontal(true);
		holdLeftArrow = new TiledSprite(930, 110, context.arrowTexture, vertexBufferObjectManager);
		holdRightArrow = new TiledSprite(1110, 110, context.arrowTexture, vertexBufferObjectManager);
		holdRightArrow.setFlippedHorizontal(true);
		StoreButton storeButton = new StoreButton(this, 80, 550, context.shopButtonTexture, vertexBufferObjectManager);
		// The store button pulses between scale 1 and 1.15, one cycle per second, until
		// storeClicked is set.
		if (!prefs.getBoolean("storeClicked", false)) {
			storeButton.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new ScaleModifier(0.5f, 1, 1.15f), new ScaleModifier(0.5f, 1.15f, 1))));
		}
		// Each entry is registered as a touch area through a cast, so every control listed here
		// must implement ITouchArea or the loop throws ClassCastException.
		IEntity[] controls = { directionPad, holdPad, new JumpButton(this, 600, 20, context.jumpButtonTexture, vertexBufferObjectManager),
				new PauseButton(this, 80, 650, context.pauseButtonTexture, vertexBufferObjectManager), storeButton,
				new PauseButtonSprite(this, 1120, 668, context.freeCoinsButtonTexture, vertexBufferObjectManager) };
		for (IEntity control : controls) {
			controlsPanel.attachChild(control);
			controlsPanel.registerTouchArea((ITouchArea) control);
		}
		controlsPanel.attachChild(leftArrow);
		controlsPanel.attachChild(rightArrow);
		controlsPanel.attachChild(holdLeftArrow);
		controlsPanel.attachChild(holdRightArrow);
		scoreIcon = new Sprite(330, 670, context.scoreIconTexture, vertexBufferObjectManager);
		scoreText = new Text(440, 670, context.bodyFont, String.valueOf(score), vertexBufferObjectManager);
		coinIcon = new Sprite(620, 670, context.coinTexture, vertexBufferObjectManager);
		coinsText = new Text(700, 670, context.bodyFont, String.valueOf(coinsCollected), vertexBufferObjectManager);
		timerLayer = new Entity();
		timerText = new Text(930, 650, context.bodyFont, activity.getString(R.string.time) + "\n" + timeLeft, vertexBufferObjectManager);
		timerLayer.attachChild(timerText);
		// The flash starts off-screen with x scale 0, so it covers nothing until startTransition
		// moves and widens it.
		flashSprite = new Sprite(-1000, -1000, AngryPlantActivity.CAMERA_WIDTH, AngryPlantActivity.CAMERA_HEIGHT, context.flashTexture, vertexBufferObjectManager);
		flashSprite.setScaleX(0);
		for (IEntity entity : new IEntity[] { scoreIcon, scoreText, coinIcon, coinsText, timerLayer, flashSprite }) {
			controlsPanel.attachChild(entity);
		}
	}

	/** The countdown begins once the level is on screen. */
	@Override
	public void resume() {
		// The countdown callback fires once, 0.2 s after the scene resumes, and gets the level
		// number.
		registerUpdateHandler(new TimerHandler(0.2f, new CountdownTimerCallback(this, levelNumber)));
	}

	/** The HUD stays out of sight while the countdown curtain is up; the countdown brings it back. */
	static void onCountdownFinished(LevelScene levelScene) {
		levelScene.controlsPanel.setY(-5000);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// super runs the update handlers first, including the physics world, so the velocity read
		// below is from this frame's step.
		super.onManagedUpdate(pSecondsElapsed);
		if (started && !clockStarted) {
			clockStarted = true;
			registerUpdateHandler(new TimerHandler(1f, true, new HurryUpTimer(this)));
			// Unlocks are applied once play starts, when the player already exists; clockStarted
			// keeps this and the 1 s repeating timer to a single registration.
			updateUnlocks();
		}
		// A falling player may hit the next block; a star-powered player jumps again in mid-air.
		if (player.getBody().getLinearVelocity().y < 0) {
			canHit = true;
		}
		fastJump = player.isPowered();
		// An edge sensor of the bonus area takes the player back up into the level.
		if (boundaryActive && pipeAreaLayer.isVisible() && !player.busy) {
			player.leaveLevel(exitX, exitY, areaMinX, this);
		}
	}

	/** Bullets knock an enemy away; a stomp hits it; any other touch hurts the player. */
	void touchEnemy(EnemySprite enemy) {
		// Bullets are tested before any player check, so shots count even when the player is far
		// away or removed.
		for (Bullet bullet : bullets) {
			if (bullet.body.isActive() && !enemy.isDefeated() && bullet.collidesWith(enemy)) {
				bullet.explode();
				enemy.knockBack(bullet.offset > 0 ? -1 : 1);
			}
		}
		// Goes on only for a living enemy, a player still in play with touchingEnemy set, and
		// sprites that overlap.
		if (enemy.isDefeated() || player.removed || !touchingEnemy || !player.collidesWith(enemy)) {
			return;
		}
		if (player.isPowered()) {
			// Pushes the enemy away from the player: a player left of the enemy gives -1.
			enemy.knockBack(player.getX() < enemy.getX() ? -1 : 1);
		} else if (player.getY() - 42 > enemy.getY()) {
			// The body's bottom, 42 px below the player's centre, is above the enemy's middle: falling,
			// the player stomps it (a standing player's body dips for a frame now and then, but not that
			// high); rising, he is bouncing off an enemy that survived the stomp, which does not hurt.
			if (player.getBody().getLinearVelocity().y < 0) {
				enemy.onHit();
				// Keeps the horizontal speed and sets the vertical speed to 12, so the player
				// rebounds off the stomped enemy.
				player.getBody().setLinearVelocity(player.getBody().getLinearVelocity().x, 12);
			}
		} else if (!player.isInputLocked()) {
			// A variant-0 player dies through endLevel(true, false); a larger one is downgraded,
			// gets blink(8) and plays the hurt sound.
			if (player.variant == 0) {
				endLevel(true, false);
			} else {
				player.downgrade();
				player.blink(8);
				playHurtSound();
			}
		}
	}

	/**
	 * Example: a score of 1200 plus 250 shows 1450, and the icon pops from scale 1.3 back to 1
	 * over 0.2 s.
	 */
	public void addScore(int points) {
		score += points;
		scoreText.setText(String.valueOf(score));
		scoreIcon.registerEntityModifier(new ScaleModifier(0.2f, 1.3f, 1, new ScaleResetListener(this)));
	}

	/** Shows the coins and keeps them where the store reads its balance. */
	public void updateCoinsText() {
		// commit writes synchronously before the text changes, so the balance is stored even if
		// the level is left at once.
		prefs.edit().putInt("coinsCollectedGP", coinsCollected).commit();
		coinsText.setText(String.valueOf(coinsCollected));
		coinIcon.registerEntityModifier(new ScaleModifier(0.2f, 1.3f, 1, new IconScaleResetListener(this)));
	}

	/** Applies what the store has unlocked: a grown player, the flower, the shield, hidden blocks. */
	public void updateUnlocks() {
		SharedPreferences unlocks = activity.getSharedPreferences("in_app_billing_prefs", 0);
		// The mushroom grows only a variant-0 player, so a second call never shrinks or resets a
		// larger one.
		if (unlocks.getBoolean("mushroom", false) && player.variant == 0) {
			player.setVariant(1);
		}
		// Assigned rather than only set, so armed follows the flower flag both ways.
		player.armed = unlocks.getBoolean("flower", false);
		if (unlocks.getBoolean("star", false) && !player.isPowered()) {
			player.startPowerMode(1);
		}
		for (ItemBlock block : hiddenBlocks) {
			block.setVisible(block.isVisible() || unlocks.getBoolean("hidden_block", false));
		}
	}

	/** Sets every grid cell held by the block to it, or clears them when it is gone. */
	void markBlock(IEntity block, boolean solid) {
		// Scans the whole grid rather than indexing by position, so every cell holding the block
		// is found. With solid false those cells become null; with true they keep the block, so
		// only clearing changes anything.
		for (IEntity[] column : blocks) {
			for (int row = 0; row < column.length; row++) {
				if (column[row] == block) {
					column[row] = solid ? block : null;
				}
			}
		}
	}

	/**
	 * Four pieces: even i go left and odd i go right; i 0 and 1 move 40 px sideways, while i 2 and
	 * 3 move 70 px and start 30 px higher. All end 250 px below y and fade out over 0.8 s.
	 */
	void spawnBreakParticles(float x, float y, int phase) {
		for (int i = 0; i < 4; i++) {
			Sprite piece = new Sprite(x, y, context.particleTexture, vertexBufferObjectManager);
			float side = i % 2 == 0 ? -1 : 1;
			piece.registerEntityModifier(new MoveXModifier(0.8f, x, x + side * (40 + 30 * (i / 2))));
			piece.registerEntityModifier(new MoveYModifier(0.8f, y + 30 * (i / 2), y - 250));
			piece.registerEntityModifier(new AlphaModifier(0.8f, 1, 0));
			itemLayer.attachChild(piece);
		}
	}

	void prepareJump() {
		player.enableJump();
	}

	/** killed: the player hops out of the level; timedOut picks the time-out message. */
	public void endLevel(boolean killed, boolean timedOut) {
		// Nothing happens for a removed player, so repeated calls after that cannot stack sounds
		// or timers.
		if (player.removed) {
			return;
		}
		player.deactivate();
		camera.setChaseEntity(null);
		controlsPanel.setY(-1000);
		if (music != null) {
			music.pause();
		}
		if (context.gameOverSound != null) {
			context.gameOverSound.play();
		}
		if (killed) {
			// Every fixture becomes a sensor and the body is switched off, so the dead player no
			// longer collides; ImpulseCallback runs 0.5 s later.
			for (Fixture fixture : player.getBody().getFixtureList()) {
				fixture.setSensor(true);
			}
			player.getBody().setActive(false);
			registerUpdateHandler(new TimerHandler(0.5f, new ImpulseCallback(this, 0)));
		}
		// The end screen follows 3 s later: a time-out uses TimeoutTimerCallback, anything else
		// uses GameOverTimerCallback.
		registerUpdateHandler(new TimerHandler(3f, timedOut ? new TimeoutTimerCallback(this, true) : new GameOverTimerCallback(this, false)));
	}

	/** The walk past the flag has ended: the results, or for the last level the game's end. */
	public void finishLevel() {
		// The last level is the one equal to the show_levels_count string; it gets
		// LevelCompleteOverlay, every other level gets LevelCompleteScene, both with the same
		// figures.
		if (levelNumber == Integer.parseInt(activity.getString(R.string.show_levels_count))) {
			new LevelCompleteOverlay(vertexBufferObjectManager).showResults(this, camera, levelNumber, score, maxScore,
					coinsCollected, killCount, bricksBroken, blocksFound);
		} else {
			new LevelCompleteScene(vertexBufferObjectManager).showResults(this, camera, levelNumber, score, maxScore,
					coinsCollected, killCount, bricksBroken, blocksFound);
		}
	}

	/** Flash over the screen while the player is moved into or out of the bonus area. */
	public void startTransition() {
		// Centres the flash at 600,352, restores x scale 1 and fades it out over 0.6 s, and
		// FlashEndListener is told when it ends.
		flashSprite.setPosition(600, 352);
		flashSprite.setScaleX(1);
		flashSprite.registerEntityModifier(new AlphaModifier(0.6f, 1, 0, new FlashEndListener(this)));
	}

	/**
	 * Touch stays off from here until endPipeTransition, so the two calls must come in pairs or
	 * input remains disabled.
	 */
	public void beginPipeTransition() {
		context.touchEnabled = false;
	}

	public void endPipeTransition() {
		context.touchEnabled = true;
	}

	/**
	 * Both sounds come from the GameContext singleton and are skipped while not loaded (null).
	 */
	static void playHurtSound() {
		if (GameContext.getInstance().playerDecreaseSound != null) {
			GameContext.getInstance().playerDecreaseSound.play();
		}
	}

	static void playPowerUpSound() {
		if (GameContext.getInstance().mushroomCatchSound != null) {
			GameContext.getInstance().mushroomCatchSound.play();
		}
	}

	/** Tears the level down before it is left or entered again. */
	@Override
	public void reset() {
		// Detaches the HUD and chase entity from the shared camera and clears context.gameScene,
		// so nothing shared still points at this level.
		if (music != null) {
			music.pause();
		}
		player.deactivate();
		camera.setHUD(null);
		camera.setChaseEntity(null);
		context.gameScene = null;
	}

	/** Back opens the pause menu while the level is being played. */
	@Override
	public void pause() {
		// Ignored before started is set, while a child scene is already open, or once the player
		// is removed.
		if (started && !hasChildScene() && !player.removed) {
			controlsPanel.setY(-1000);
			// Draw is not modal, so the level stays visible behind the menu, while modal update
			// and touch freeze the level and block its input.
			setChildScene(new PauseScene(camera, context, vertexBufferObjectManager, this, engine, levelNumber, music), false, true, true);
			if (music != null) {
				music.pause();
			}
		}
	}

	@Override
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public int getSceneId() {
		return SceneManager.Stage.level;
	}
}
