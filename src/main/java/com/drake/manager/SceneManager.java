/*
 * Single shared switcher for the game's scenes. It loads audio, fonts and textures, builds the
 * menu and loading scenes, and moves between the splash, menu, level select and level scenes. Each
 * transition first shows the loading scene through setScene, then hands the heavy work to a
 * one-shot 0.1 second TimerHandler that unregisters itself, builds the target scene and calls
 * setScene again. createScene must run before loadResources, and loadResources before any
 * transition, because introScene, menuScene and loadingScene are filled in that order.
 */
package com.drake.manager;

import android.graphics.Color;

import com.drake.game.LevelScene;
import com.drake.game.LevelSelectScene;
import com.drake.game.LoadingScene;
import com.drake.game.MainMenuScene;
import com.drake.game.SplashScene;
import com.drake.scene.BaseScene;

import java.io.IOException;

import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.ui.IGameInterface;

public final class SceneManager {
	/**
	 * Created eagerly when the class loads, so the constructor reads GameContext's engine at that
	 * moment. If that engine is not yet set, the engine field stays null.
	 */
	private static final SceneManager instance = new SceneManager();
	private BaseScene levelSelectScene;
	private BaseScene menuScene;
	private BaseScene introScene;
	private Engine engine;
	/**
	 * Null until loadResources runs; each transition method dereferences it first.
	 */
	public LoadingScene loadingScene;
	private BaseScene currentScene;

	/**
	 * Latest level scene: transitionToMenu clears it, and each level entry replaces it.
	 */
	private BaseScene levelScene;

	public SceneManager() {
		engine = GameContext.getInstance().engine;
	}

	public static SceneManager getInstance() {
		return instance;
	}

	/**
	 * Engine switches first, then the scene is recorded as current and resumed.
	 */
	public void setScene(BaseScene scene) {
		engine.setScene(scene);
		// currentScene is written only here and in createScene.
		currentScene = scene;
		scene.resume();
	}

	public void transitionToMenu(final Engine engine) {
		loadingScene.scrollToLevel();
		setScene(loadingScene);
		// Drops the reference to the level scene being left.
		levelScene = null;
		GameContext.getInstance().beginSceneTransition();
		// Non-repeating 0.1 s timer: the asset work and the new scene run on a later engine
		// update, after the loading scene has already been set.
		engine.registerUpdateHandler(new TimerHandler(0.1f, false,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						// Removes the spent timer from the engine's update handlers.
						engine.unregisterUpdateHandler(pTimerHandler);

						// With no level select scene yet, menu assets are prepared; on later
						// returns, level assets are released instead. Each call builds a new
						// LevelSelectScene.
						if (levelSelectScene == null) {
							GameContext.getInstance().prepareMenuAssets();
						} else {
							GameContext.getInstance().releaseLevelAssets();
						}
						// Hides the activity's loading indicator before the level select scene is
						// shown.
						GameContext.getInstance().activity.setLoadingVisible(false);
						levelSelectScene = new LevelSelectScene();
						setScene(levelSelectScene);
					}
				}));

	}

	public void transitionToLevel(final Engine engine, final int levelNumber) {
		loadingScene.scrollToLevel();
		setScene(loadingScene);
		// Boss sounds load lazily by level number, once per group: a null check on the group's
		// first sound skips loading on later visits. Level numbers not listed, such as 15, load
		// nothing here.
		switch (levelNumber) {
		case 10:
		case 20: {
			GameContext gameContext = GameContext.getInstance();
			// Sound asset paths are resolved under the mfx/ folder.
			SoundFactory.setAssetBasePath("mfx/");
			try {
				if (gameContext.boss1WalkSound == null) {
					gameContext.boss1WalkSound = SoundFactory.createSoundFromAsset(
							gameContext.engine.getSoundManager(), gameContext.activity,
							"boss1_walk.mp3");
				}
			} catch (IOException e) {
				// A failed load is only printed, and the level still starts without that sound.
				e.printStackTrace();
			}
			break;
		}
		case 30:
		case 40: {
			GameContext gameContext = GameContext.getInstance();
			SoundFactory.setAssetBasePath("mfx/");
			try {
				// Only the walk sound is checked, so the four boss2 sounds load together. If an
				// IOException occurs after walk loads, the later sounds stay null, and the next
				// visit skips them because walk is already set.
				if (gameContext.boss2WalkSound == null) {
					gameContext.boss2WalkSound = SoundFactory.createSoundFromAsset(
							gameContext.engine.getSoundManager(), gameContext.activity,
							"boss2_walk.mp3");
					gameContext.boss2GroundSound = SoundFactory.createSoundFromAsset(
							gameContext.engine.getSoundManager(), gameContext.activity,
							"boss2_ground.mp3");
					gameContext.boss2JumpSound = SoundFactory.createSoundFromAsset(
							gameContext.engine.getSoundManager(), gameContext.activity,
							"boss2_jump.mp3");
					gameContext.boss2StartFightSound = SoundFactory.createSoundFromAsset(
							gameContext.engine.getSoundManager(), gameContext.activity,
							"boss2_start_fight.mp3");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}
		case 50: {
			GameContext gameContext = GameContext.getInstance();
			SoundFactory.setAssetBasePath("mfx/");
			try {
				if (gameContext.boss5Sound == null) {
					gameContext.boss5Sound = SoundFactory.createSoundFromAsset(
							gameContext.engine.getSoundManager(), gameContext.activity,
							"boss5_sound.mp3");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}
		case 60: {
			GameContext gameContext = GameContext.getInstance();
			SoundFactory.setAssetBasePath("mfx/");
			try {
				if (gameContext.boss6AttackSound == null) {
					gameContext.boss6AttackSound = SoundFactory.createSoundFromAsset(
							gameContext.engine.getSoundManager(), gameContext.activity,
							"boss6_attack.mp3");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}
		case 70:
		case 80: {
			GameContext gameContext = GameContext.getInstance();
			SoundFactory.setAssetBasePath("mfx/");
			try {
				// Catch and shot sounds load as a pair under the catch-sound check.
				if (gameContext.boss7CatchSound == null) {
					gameContext.boss7CatchSound = SoundFactory.createSoundFromAsset(
							gameContext.engine.getSoundManager(), gameContext.activity,
							"boss7_catch.mp3");
					gameContext.boss7ShotSound = SoundFactory.createSoundFromAsset(
							gameContext.engine.getSoundManager(), gameContext.activity,
							"boss7_shot.mp3");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}
		}
		GameContext.getInstance().beginSceneTransition();
		GameContext.getInstance().endSceneTransition();
		engine.registerUpdateHandler(new TimerHandler(0.1f, false,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						engine.unregisterUpdateHandler(pTimerHandler);
						// The level number is stored in GameContext before the LevelScene is built
						// from it.
						GameContext.getInstance().setLevel(levelNumber);
						levelScene = new LevelScene(levelNumber);
						setScene(levelScene);
					}
				}));

	}

	/**
	 * Re-enters a level the same way as transitionToLevel, but without loading boss sounds,
	 * setting the level in GameContext or calling the transition hooks. It works with whatever
	 * GameContext already holds.
	 */
	public void enterLevel(final Engine engine, final int levelNumber) {
		loadingScene.scrollToLevel();
		setScene(loadingScene);
		engine.registerUpdateHandler(new TimerHandler(0.1f, false,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						engine.unregisterUpdateHandler(pTimerHandler);
						levelScene = new LevelScene(levelNumber);
						setScene(levelScene);
					}
				}));
	}

	/**
	 * Returns to the MainMenuScene built in loadResources after GameContext clears the level state
	 * on the deferred update. levelScene is left as it is.
	 */
	public void returnToMenu(final Engine engine) {
		loadingScene.scrollToLevel();
		setScene(loadingScene);

		engine.registerUpdateHandler(new TimerHandler(0.1f, false,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						engine.unregisterUpdateHandler(pTimerHandler);
						GameContext.getInstance().clearLevelState();

						setScene(menuScene);

					}
				}));

	}

	/**
	 * Builds the splash scene and passes it to AndEngine's callback, which makes it the engine's
	 * scene. currentScene is set directly, and the scene is not resumed until loadResources ends.
	 */
	public void createScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
		GameContext.getInstance().onIntroCreated();
		introScene = new SplashScene();
		currentScene = introScene;
		pOnCreateSceneCallback.onCreateSceneFinished(introScene);
	}

	public static final class Stage {
		public final static int splash = 1;
		public final static int mainMenu = 2;
		public final static int level = 3;
		public final static int loading = 4;
		public final static int levelSelect = 5;
	}

	/**
	 * Must run once and after createScene, because it ends by resuming introScene and then setting
	 * it to null.
	 */
	public void loadResources() {
		GameContext.getInstance().prepareLoading();

		GameContext gameContext = GameContext.getInstance();

		// All sounds and music load in one try block. The first IOException skips every later
		// audio load and leaves those GameContext fields null, while fonts, textures and scenes
		// still load.
		SoundFactory.setAssetBasePath("mfx/");
		try {
			MusicFactory.setAssetBasePath("mfx/");
			gameContext.menuMusic = MusicFactory.createMusicFromAsset(
					gameContext.engine.getMusicManager(), gameContext.activity,
					"menu_music.mp3");
			// Every music track is set to loop except starBonusMusic.
			gameContext.menuMusic.setLooping(true);

			gameContext.clickSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"click.mp3");

			gameContext.coinSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"coin.mp3");
			gameContext.jumpSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"jump.mp3");
			gameContext.jumpWaterSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"jump_water.mp3");
			gameContext.mushroomAppearSound = SoundFactory
					.createSoundFromAsset(gameContext.engine.getSoundManager(),
							gameContext.activity, "mushroom_appear.mp3");

			gameContext.mushroomCatchSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"mushroom_catch.mp3");

			gameContext.pipeEnterSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"pipe_enter.mp3");

			gameContext.trampolineSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"trampoline.mp3");
			gameContext.trampolineJumpSound = SoundFactory
					.createSoundFromAsset(gameContext.engine.getSoundManager(),
							gameContext.activity, "trampoline_jump.mp3");

			gameContext.gameOverSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"gameover.mp3");

			gameContext.hitBlockSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"hit_block.mp3");
			gameContext.blockDestroyedSound = SoundFactory
					.createSoundFromAsset(gameContext.engine.getSoundManager(),
							gameContext.activity, "block_destroyed.mp3");

			gameContext.playerDecreaseSound = SoundFactory
					.createSoundFromAsset(gameContext.engine.getSoundManager(),
							gameContext.activity, "player_decrease.mp3");

			gameContext.shotSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"shot.mp3");
			gameContext.killedByBulletSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"killed_by_bullet.mp3");
			gameContext.levelClearSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"levelclear.mp3");

			gameContext.flagDownSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"flag_down.mp3");

			gameContext.diamondSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"diamond.mp3");

			gameContext.iceBlockSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"ice_block3.mp3");

			gameContext.slidingBounceSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"sliding_bounce.mp3");
			gameContext.fallingBlockSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"falling_block.mp3");
			gameContext.balloonSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"baloon.mp3");

			gameContext.birdStoneSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"bird_stone.mp3");
			gameContext.explosionSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"explosion.mp3");
			gameContext.ghostSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"ghost.mp3");

			gameContext.flyingFishSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"flying_fish.mp3");

			gameContext.highScoreSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"high_score.mp3");
			gameContext.runningTimeSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"running_time.mp3");

			SoundFactory.createSoundFromAsset(gameContext.engine.getSoundManager(),
					gameContext.activity, "snowman.mp3");

			// groundSound is loaded from the same asset file that transitionToLevel uses for
			// boss2GroundSound.
			gameContext.groundSound = SoundFactory.createSoundFromAsset(
					gameContext.engine.getSoundManager(), gameContext.activity,
					"boss2_ground.mp3");

			gameContext.world1Music = MusicFactory.createMusicFromAsset(
					gameContext.engine.getMusicManager(), gameContext.activity,
					"world1_music.mp3");
			gameContext.world1Music.setLooping(true);

			gameContext.castleMusic = MusicFactory.createMusicFromAsset(
					gameContext.engine.getMusicManager(), gameContext.activity,
					"castle_music.mp3");
			gameContext.castleMusic.setLooping(true);

			gameContext.bossMusic = MusicFactory.createMusicFromAsset(
					gameContext.engine.getMusicManager(), gameContext.activity,
					"boss_music.mp3");
			gameContext.bossMusic.setLooping(true);

			gameContext.cloudsBonusMusic = MusicFactory.createMusicFromAsset(
					gameContext.engine.getMusicManager(), gameContext.activity,
					"clouds_bonus.mp3");
			gameContext.cloudsBonusMusic.setLooping(true);

			gameContext.waterBonusMusic = MusicFactory.createMusicFromAsset(
					gameContext.engine.getMusicManager(), gameContext.activity,
					"water_bonus.mp3");
			gameContext.waterBonusMusic.setLooping(true);

			gameContext.undergroundBonusMusic = MusicFactory
					.createMusicFromAsset(gameContext.engine.getMusicManager(),
							gameContext.activity, "underground_bonus.mp3");
			gameContext.undergroundBonusMusic.setLooping(true);

			gameContext.starBonusMusic = MusicFactory.createMusicFromAsset(
					gameContext.engine.getMusicManager(), gameContext.activity,
					"star_bonus.mp3");

		} catch (IOException e) {
			e.printStackTrace();
		}

		GameContext fontContext = GameContext.getInstance();

		FontFactory.setAssetBasePath("font/");

		// Title and body fonts each get a 1024x256 bilinear atlas. Both are white stroke fonts
		// with a black outline, at 70 and 40 px, with outline widths 2 and 1.
		final BitmapTextureAtlas titleFontTexture = new BitmapTextureAtlas(
				fontContext.activity.getTextureManager(), 1024, 256,
				TextureOptions.BILINEAR);
		final BitmapTextureAtlas bodyFontTexture = new BitmapTextureAtlas(
				fontContext.activity.getTextureManager(), 1024, 256,
				TextureOptions.BILINEAR);

		fontContext.titleFont = FontFactory.createStrokeFromAsset(
				fontContext.activity.getFontManager(), titleFontTexture,
				fontContext.activity.getAssets(), "font.ttf", 70, true,
				Color.WHITE, 2f, Color.BLACK);
		fontContext.bodyFont = FontFactory.createStrokeFromAsset(
				fontContext.activity.getFontManager(), bodyFontTexture,
				fontContext.activity.getAssets(), "font.ttf", 40, true,
				Color.WHITE, 1f, Color.BLACK);

		// load() is needed to put each font's atlas into the texture manager.
		fontContext.titleFont.load();
		fontContext.bodyFont.load();

		// The small font is plain black at 70 px on a 512x256 atlas with premultiplied alpha.
		BitmapTextureAtlas inGameFontTexture = new BitmapTextureAtlas(
				fontContext.activity.getTextureManager(), 512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		fontContext.smallFont = FontFactory.createFromAsset(
				fontContext.activity.getFontManager(), inGameFontTexture,
				fontContext.activity.getAssets(), "font.ttf", 70, true, Color.BLACK);
		fontContext.smallFont.load();

		// Textures and sprites are loaded before the menu and loading scenes are constructed.
		GameContext.getInstance().loadTextures();
		GameContext.getInstance().loadSprites();

		menuScene = new MainMenuScene();
		loadingScene = new LoadingScene();
		// setScene resumes the menu scene; if the activity reports music enabled, the scene is
		// paused again straight away.
		setScene(menuScene);

		if (GameContext.getInstance().activity.isMusicEnabled()) {

			getCurrentScene().pause();
		}

		GameContext.getInstance().onLoadingFinished();
		// Finally the splash scene is resumed and its reference is dropped.
		introScene.resume();
		introScene = null;

	}

	/**
	 * Returns the scene last passed to setScene, or the splash scene after createScene; it is null
	 * before either has run.
	 */
	public BaseScene getCurrentScene() {
		return currentScene;
	}

}
