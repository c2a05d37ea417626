/*
 * Process-wide holder exposed through two equivalent getters of one eagerly created instance.
 * Loading runs in stages: onIntroCreated sets the asset base path and loads the splash, then
 * loadTextures, loadSprites and prepareMenuAssets fill the region fields, each image in its own
 * freshly loaded atlas, so they need activity set and the base path set first. prepareLoading,
 * onLoadingFinished and the transition pair only toggle the activity's loading indicator.
 * resetGameState clears checkpoint, score and outcome flags, while the release methods only drop
 * scene references.
 */
package com.drake.manager;

import com.drake.AngryPlantActivity;
import com.drake.game.CountdownScene;
import com.drake.game.LevelScene;
import com.drake.game.LevelSelectScene;
import com.drake.game.StoreScene;

import java.util.Random;

import org.andengine.audio.IAudioEntity;
import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.google.android.gms.common.api.b;

/**
 * Shared state of the game: the engine objects the activity hands in, every texture region,
 * font, sound and music, the saved checkpoint of the current level and the scene references the
 * screens pass to each other. One instance lives for the whole process.
 */
public final class GameContext {
	/**
	 * Created at class load, so both getters always return this same object, with engine,
	 * activity, camera and the VBO manager null until assigned.
	 */
	private static final GameContext instance = new GameContext();

	/**
	 * Every loader below reaches the texture manager through activity, so activity must be
	 * assigned before any of them runs.
	 */
	public Engine engine;
	public AngryPlantActivity activity;
	public BoundCamera camera;
	public VertexBufferObjectManager vertexBufferObjectManager;
	public b playGamesClient;
	/**
	 * One generator for the process, so every screen draws from the same random sequence.
	 */
	public final Random random = new Random();
	/**
	 * Copied from the activity's camera constants when the instance is built.
	 */
	public final float screenWidth = AngryPlantActivity.CAMERA_WIDTH;
	public final float screenHeight = AngryPlantActivity.CAMERA_HEIGHT;

	public Font titleFont, bodyFont, smallFont;

	/**
	 * Plain regions hold one image; the tiled fields below are split into frames by tiled().
	 */
	public ITextureRegion splashRegion, backgroundRegion, playButtonRegion, settingsButtonRegion, exitButtonRegion,
			panelRegion, backgroundTexture, levelIconTexture, storeBackgroundRegion, projectileTextureRegion,
			jewelTextureRegion, mushroomTexture, lifeTexture, balloonTexture, groundRegion, spikeTexture, thornTexture,
			trapTexture, flagPoleTexture, scoreIconTexture, flashTexture, skyTexture, undergroundTexture, particleTexture;
	public ITiledTextureRegion animatedRegion, buttonRegion, sliderRegion, backButtonTexture, playButtonTexture,
			pageButtonTexture, levelButtonTexture, starTexture, yesButtonRegion, noButtonRegion, storeItemsRegion,
			buyButtonRegion, closeButtonRegion, resumeButtonRegion, menuRegion, replayRegion, achievementsRegion,
			leaderboardRegion, storeRegion, nextLevelRegion, levelSelectRegion, starRegion, playerTextureRegion,
			coinTexture, diamondTexture, mushroomAltTexture, healTexture, brickTexture, itemBlockTexture, platformTexture,
			pipeTexture, bulletTexture, floaterTexture, flagTexture, landingTexture, walkerTexture, flyerTexture,
			hopperTexture, bouncerTexture, boxEnemyTexture, fallingEnemyTexture, mineTexture, sawTexture, fishTexture,
			spawnerTexture, bossTexture, arrowTexture, jumpButtonTexture, pauseButtonTexture, shopButtonTexture,
			freeCoinsButtonTexture;

	public Sound clickSound, coinSound, jumpSound, jumpWaterSound, mushroomAppearSound, mushroomCatchSound,
			pipeEnterSound, trampolineSound, trampolineJumpSound, gameOverSound, hitBlockSound, blockDestroyedSound,
			playerDecreaseSound, shotSound, killedByBulletSound, levelClearSound, flagDownSound, diamondSound,
			iceBlockSound, slidingBounceSound, fallingBlockSound, balloonSound, birdStoneSound, explosionSound,
			ghostSound, flyingFishSound, highScoreSound, runningTimeSound, groundSound, boss1WalkSound,
			boss2WalkSound, boss2GroundSound, boss2JumpSound, boss2StartFightSound, boss5Sound, boss6AttackSound,
			boss7CatchSound, boss7ShotSound;
	public Music menuMusic, world1Music, castleMusic, bossMusic, cloudsBonusMusic, waterBonusMusic,
			undergroundBonusMusic, starBonusMusic, pausedMusic;
	/** The boss track now playing; a boss uses a Sound or a Music for it. */
	public IAudioEntity currentEnemyMusic;

	public CountdownScene countdownScene;
	public LevelSelectScene levelSelectScene;
	public StoreScene storeScene;
	/** The level being played, or null outside a level. */
	public LevelScene gameScene;

	/** Level number last chosen, 1-based; picks the loading screen's page. */
	public int lastLevel = 1;
	/** Level-select page to open on, or -1 to pick it from the saved progress. */
	public int startPage = -1;
	/** Checkpoint of the current level: reached, position in metres, time left and score there. */
	public boolean checkpointReached;
	public float checkpointX, checkpointY;
	public int checkpointTime, score;

	/**
	 * Flags shared by the screens; of these only gameOver, levelCompleted and paused are cleared
	 * by resetGameState.
	 */
	public boolean musicEnabled, hasPausedMusic, adsEnabled, removeAds, startupFlag, isOpening, storeOpen, inLevel,
			playing, introPlaying, rateDismissed, touchEnabled, paused, gameOver, levelCompleted;

	public static GameContext getInstance() {
		return instance;
	}

	/**
	 * Same object as getInstance.
	 */
	public static GameContext getContext() {
		return instance;
	}

	/**
	 * Every call makes a new atlas, so no two regions share one; the image is placed at the atlas
	 * origin.
	 */
	private ITextureRegion region(String file) {
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas(), activity, file, 0, 0);
	}

	/**
	 * columns and rows cut the image into equal frames.
	 */
	private ITiledTextureRegion tiled(String file, int columns, int rows) {
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas(), activity, file, 0, 0, columns, rows);
	}

	/** One atlas per image keeps loading simple; every image fits 2048x1024. */
	private BitmapTextureAtlas atlas() {
		// Built from the activity's texture manager, so a null activity throws a
		// NullPointerException here.
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(activity.getTextureManager(), 2048, 1024, TextureOptions.BILINEAR);
		// Loaded as soon as it is made; nothing here unloads an atlas, so every one stays for the
		// process.
		atlas.load();
		return atlas;
	}

	/** The splash logo is needed before anything else is loaded. */
	public void onIntroCreated() {
		// The base path applies to every later region and tiled call, so this must run before the
		// other loaders.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		splashRegion = region("splash.png");
	}

	public void prepareLoading() {
		// Shows the activity's loading indicator; onLoadingFinished hides it again.
		activity.setLoadingVisible(true);
	}

	/** Art of the main menu, settings and loading screens. */
	public void loadTextures() {
		// Each call builds and loads its own 2048x1024 atlas, so this method alone makes nine.
		backgroundRegion = region("menu_background.png");
		playButtonRegion = region("play_button.png");
		settingsButtonRegion = region("settings_button.png");
		exitButtonRegion = region("exit_button.png");
		animatedRegion = tiled("plant.png", 2, 1);
		panelRegion = region("panel.png");
		buttonRegion = tiled("back_button.png", 2, 1);
		sliderRegion = tiled("slider.png", 2, 1);
		backgroundTexture = region("world_background.png");
	}

	/** The art of play (SceneManager loads the fonts). */
	public void loadSprites() {
		// This method makes 44 atlases, one per call; player.png at 11 columns by 4 rows gives 44
		// frames.
		playerTextureRegion = tiled("player.png", 11, 4);
		projectileTextureRegion = region("projectile.png");
		jewelTextureRegion = region("jewel.png");
		coinTexture = tiled("coin.png", 4, 1);
		diamondTexture = tiled("diamond.png", 2, 1);
		mushroomTexture = region("mushroom.png");
		mushroomAltTexture = tiled("flower.png", 2, 1);
		lifeTexture = region("life_mushroom.png");
		healTexture = tiled("heal_mushroom.png", 2, 1);
		balloonTexture = region("balloon.png");
		groundRegion = region("ground.png");
		brickTexture = tiled("brick.png", 3, 1);
		itemBlockTexture = tiled("item_block.png", 6, 1);
		platformTexture = tiled("platform.png", 5, 1);
		// A 1 by 1 tiled region: one frame, but usable where a tiled region is required, as Pipe's
		// constructor takes.
		pipeTexture = tiled("pipe.png", 1, 1);
		bulletTexture = tiled("bullet.png", 4, 1);
		spikeTexture = region("spike.png");
		thornTexture = region("thorn.png");
		floaterTexture = tiled("floater.png", 2, 1);
		trapTexture = region("lava.png");
		flagPoleTexture = region("flag_pole.png");
		flagTexture = tiled("flag.png", 2, 1);
		landingTexture = tiled("landing_pad.png", 2, 1);
		walkerTexture = tiled("walker.png", 3, 1);
		flyerTexture = tiled("flyer.png", 5, 1);
		hopperTexture = tiled("hopper.png", 4, 1);
		bouncerTexture = tiled("bouncer.png", 3, 1);
		boxEnemyTexture = tiled("box_enemy.png", 6, 1);
		fallingEnemyTexture = tiled("falling_enemy.png", 2, 1);
		mineTexture = tiled("mine.png", 5, 1);
		sawTexture = tiled("saw.png", 2, 1);
		fishTexture = tiled("fish.png", 2, 1);
		spawnerTexture = tiled("spawner.png", 2, 1);
		bossTexture = tiled("boss.png", 5, 2);
		arrowTexture = tiled("arrow.png", 2, 1);
		jumpButtonTexture = tiled("jump_button.png", 2, 1);
		pauseButtonTexture = tiled("pause_button.png", 2, 1);
		shopButtonTexture = tiled("shop_button.png", 2, 1);
		freeCoinsButtonTexture = tiled("free_coins_button.png", 2, 1);
		scoreIconTexture = region("score_icon.png");
		flashTexture = region("flash.png");
		skyTexture = region("sky.png");
		undergroundTexture = region("underground.png");
		particleTexture = region("particle.png");
	}

	public void onLoadingFinished() {
		// Hides the indicator shown by prepareLoading.
		activity.setLoadingVisible(false);
	}

	/**
	 * Same effect as prepareLoading, paired with endSceneTransition to bracket a scene change.
	 */
	public void beginSceneTransition() {
		activity.setLoadingVisible(true);
	}

	public void endSceneTransition() {
		activity.setLoadingVisible(false);
	}

	/** Art of the level select, the store and the screens over a level; loaded once. */
	public void prepareMenuAssets() {
		backButtonTexture = tiled("level_back_button.png", 2, 1);
		// This field holds the store-open button image, separate from playButtonRegion on the main
		// menu.
		playButtonTexture = tiled("store_open_button.png", 2, 1);
		pageButtonTexture = tiled("page_button.png", 2, 1);
		levelButtonTexture = tiled("level_button.png", 3, 1);
		levelIconTexture = region("level_icon.png");
		starTexture = tiled("stars.png", 3, 1);
		yesButtonRegion = tiled("yes_button.png", 2, 1);
		noButtonRegion = tiled("no_button.png", 2, 1);
		storeBackgroundRegion = region("store_background.png");
		storeItemsRegion = tiled("store_items.png", 3, 3);
		buyButtonRegion = tiled("buy_button.png", 2, 1);
		closeButtonRegion = tiled("close_button.png", 2, 1);
		resumeButtonRegion = tiled("resume_button.png", 2, 1);
		menuRegion = tiled("menu_button.png", 2, 1);
		replayRegion = tiled("replay_button.png", 2, 1);
		achievementsRegion = tiled("achievements_button.png", 2, 1);
		leaderboardRegion = tiled("leaderboard_button.png", 2, 1);
		storeRegion = tiled("store_button.png", 2, 1);
		nextLevelRegion = tiled("next_level_button.png", 2, 1);
		levelSelectRegion = tiled("level_select_button.png", 2, 1);
		starRegion = tiled("result_star.png", 2, 1);
	}

	/** Called on every later return to the level select: the level left behind is dropped. */
	public void releaseLevelAssets() {
		// Only the reference goes; the atlases behind the level's textures stay loaded.
		gameScene = null;
	}

	public void setLevel(int levelNumber) {
		// No range check; the number is stored as given.
		lastLevel = levelNumber;
	}

	public void clearLevelState() {
		// Unlike releaseLevelAssets, this also wipes the checkpoint, score and outcome flags.
		gameScene = null;
		resetGameState();
	}

	/** Leaving the level select for the main menu. */
	public void release() {
		// countdownScene and gameScene are left as they are.
		levelSelectScene = null;
		storeScene = null;
	}

	/** The screens report the scene they leave from; nothing keeps it. */
	public void setScene(Scene scene) {
	}

	public void startNewGame() {
		resetGameState();
		// A new game also forgets any level-select page chosen before.
		startPage = -1;
	}

	/** Forgets the checkpoint and the outcome of the level left behind. */
	public void resetGameState() {
		// Only these fields change; inLevel, playing and the other flags keep their values.
		checkpointReached = false;
		checkpointX = 0;
		checkpointY = 0;
		checkpointTime = 0;
		score = 0;
		gameOver = false;
		levelCompleted = false;
		paused = false;
	}
}
