/*
 * Shows a pause overlay over a running level: a half-transparent black layer, a pause caption and
 * six buttons grouped in one entity centered on the camera. That entity's alpha is animated from 0
 * to 1 over one second. The bottom row resumes, restarts the same level or goes to the menu, each
 * acting on touch-up after a click sound on touch-down. The top row, scaled to 0.6, opens
 * achievements, leaderboards or the store. The buttons work through the shared GameContext, whose
 * scene, paused, inLevel and startPage values they set, and through the LevelScene that holds this
 * overlay as its child scene.
 */
package com.drake.game;

import com.drake.AngryPlantActivity;
import com.drake.manager.GameContext;
import com.drake.manager.SceneManager;

import con.titane.dramonworld.adventures.R;

import com.google.android.gms.games.Games;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

/**
 * This scene is shown whenever the user pauses the game. It also shows the
 * Google Play Games buttons (achievements and leaderboards) and a store button.
 *
 */
final class PauseScene extends Scene {
	BoundCamera camera;
	GameContext gameManager;
	VertexBufferObjectManager vbom;
	/**
	 * Level that shows this overlay as its child scene; resume clears that child, while restart
	 * and menu call its reset.
	 */
	LevelScene parentScene;
	Engine engine;
	/**
	 * Level number, 1-based; restart re-enters it and the menu and store buttons turn it into a
	 * world index.
	 */
	int level;
	Music music;

	public PauseScene(final BoundCamera camera, final GameContext manager, final VertexBufferObjectManager vbom, final LevelScene parentScene, final Engine engine, 
			final int level, final Music music) {
		this.camera = camera;
		this.gameManager = manager;
		this.vbom = vbom;
		this.parentScene = parentScene;
		this.engine = engine;
		this.level = level;
		gameManager.activity.onPauseScreenShown();

		Rectangle bg;
		final ButtonSprite resumeButton, menuButton, restartButton, achievementsButton, leaderboardButton, storeButton;


		setBackgroundEnabled(false);

		final Entity entity = new Entity();

		// Children use coordinates relative to this entity, so the buttons at x ±200 and y ±250
		// stay around the camera's current center wherever the level has scrolled.
		entity.setPosition(this.camera.getCenterX(), this.camera.getCenterY());

		// Starts at alpha 0 and is raised to 1 by the AlphaModifier registered at the end of the
		// constructor.
		entity.setAlpha(0f);

		// Sized to the full screen and placed at the entity origin, so it is centered on the
		// camera.
		bg = new Rectangle(0, 0, manager.screenWidth, manager.screenHeight, vbom);
		bg.setColor(Color.BLACK);
		bg.setAlpha(0.5f);
		entity.attachChild(bg);
		entity.attachChild(new Text(0, 0, this.gameManager.bodyFont, gameManager.activity.getString(R.string.pause), vbom));

		resumeButton = new ButtonSprite(-200, -250, this.gameManager.resumeButtonRegion, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (pSceneTouchEvent.isActionUp()) {

					// Resume removes this overlay from the level and puts the HUD back at y 0. It
					// then resumes the music passed in and any music the GameContext marked as
					// paused.
					gameManager.setScene(PauseScene.this);
					parentScene.clearChildScene();
					camera.getHUD().setY(0);

					if (music != null) {
						music.resume();
					}
					if(gameManager.hasPausedMusic) {
						// Any exception from resuming the paused music is ignored, so the resume
						// path still completes.
						try {
							gameManager.pausedMusic.resume();
						}
						catch(Exception e) {}
					}
				} else if (pSceneTouchEvent.isActionDown()) {
					if (gameManager.clickSound != null) {
						gameManager.clickSound.play();
					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		restartButton = new ButtonSprite(0, -250, this.gameManager.replayRegion, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (pSceneTouchEvent.isActionUp()) {
					// Camera bounds, chase target and center are reset before the level is
					// rebuilt, so the reloaded level starts from the default view.
					camera.setBounds(0, 0, AngryPlantActivity.CAMERA_WIDTH, AngryPlantActivity.CAMERA_HEIGHT);
					camera.setChaseEntity(null);
					camera.setCenter(600, 352);
					parentScene.reset();

					gameManager.setScene(PauseScene.this);
					// paused is cleared before enterLevel so the new run of the same level does
					// not start paused.
					gameManager.paused = false;
					SceneManager.getInstance().enterLevel(engine, level);
				} else if (pSceneTouchEvent.isActionDown()) {
					if (gameManager.clickSound != null) {
						gameManager.clickSound.play();
					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		menuButton = new ButtonSprite(200, -250, this.gameManager.menuRegion, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (pSceneTouchEvent.isActionUp()) {
					// The HUD is detached before leaving the level, then the camera is reset to
					// full bounds with no chase target and a center of 600,240.
					camera.setHUD(null);
					camera.setBounds(0, 0, AngryPlantActivity.CAMERA_WIDTH, AngryPlantActivity.CAMERA_HEIGHT);
					camera.setChaseEntity(null);
					camera.setCenter(600, 240);

					// set the world index from the level number
					gameManager.startPage = ((level - 1) / 20);
					// startPage is set before resetGameState(). Levels are 1-based with 20 per
					// world: level 20 gives 0, level 21 gives 1.
					GameContext.getContext().resetGameState();

					// The level is reset after the shared game state, and the flags below are set
					// before the transition starts.
					parentScene.reset();

					gameManager.setScene(PauseScene.this);
					gameManager.paused = false;
					gameManager.inLevel = true;

					SceneManager.getInstance().transitionToMenu(engine);
				} else if (pSceneTouchEvent.isActionDown()) {
					if (gameManager.clickSound != null) {
						gameManager.clickSound.play();
					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		achievementsButton = new ButtonSprite(-120, 250, gameManager.achievementsRegion, vbom) {

			// Set on action-down and required on action-up, so a release only counts if the press
			// began on this button.
			private boolean touchDown = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

				if (pSceneTouchEvent.isActionDown()) {
					if (gameManager.clickSound != null) {
						GameContext.getContext().clickSound.play();
					}
					touchDown = true;
				} else if (pSceneTouchEvent.isActionUp() && touchDown) {
					touchDown = false;
					// show the achievements when connected, otherwise start connecting
					if (GameContext.getContext().playGamesClient.d()) {
						// Request code 1234567 lets the activity tell this result apart from the
						// leaderboard's 123456 when results come back.
						GameContext.getContext().activity.startActivityForResult(Games.e.a(gameManager.playGamesClient), 1234567);
					} else {
						GameContext.getContext().playGamesClient.b();
					}

				}

				// Returns true for every event, so touches on this button are always reported as
				// handled.
				return true;

			}
		};

		leaderboardButton = new ButtonSprite(0, 250, gameManager.leaderboardRegion, vbom) {

			// Same press-and-release rule as the achievements button.
			private boolean touchDown = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

				if (pSceneTouchEvent.isActionDown()) {
					if (gameManager.clickSound != null) {
						GameContext.getContext().clickSound.play();
					}
					touchDown = true;
				} else if (pSceneTouchEvent.isActionUp() && touchDown) {
					touchDown = false;
					// show the leaderboards when connected, otherwise start connecting
					if (gameManager.playGamesClient.d()) {
						gameManager.activity.startActivityForResult(Games.f.a(gameManager.playGamesClient), 123456);
					} else {
						gameManager.playGamesClient.b();
					}
				}

				return true;

			}
		};

		storeButton = new ButtonSprite(120, 250, gameManager.storeRegion, vbom) {

			private boolean touchDown = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (pSceneTouchEvent.isActionDown()) {
					if (gameManager.clickSound != null) {
						GameContext.getContext().clickSound.play();
					}
					touchDown = true;
				}
				else if(pSceneTouchEvent.isActionUp() && touchDown){
					touchDown = false;
					// The store opens as this scene's child with modal update and touch but no
					// modal draw, so the pause overlay keeps drawing underneath while its updates
					// and touches stop. The world index is (level - 1) / 20, e.g. level 35 gives
					// 1.
					PauseScene.this.setChildScene(new StoreScene(camera, gameManager, vbom, PauseScene.this, engine, false, (level - 1) / 20, null, false),
							false, true, true);
				}

				return true;

			}
		};

		// The Play Games and store buttons are shrunk to 60% of their texture size.
		achievementsButton.setScale(0.6f);
		leaderboardButton.setScale(0.6f);
		storeButton.setScale(0.6f);

		entity.attachChild(achievementsButton);
		entity.attachChild(leaderboardButton);
		entity.attachChild(storeButton);
		// Each button is both attached for drawing and registered as a touch area; attaching alone
		// would draw it without routing touches to its onAreaTouched.
		registerTouchArea(achievementsButton);
		registerTouchArea(leaderboardButton);
		registerTouchArea(storeButton);

		registerTouchArea(resumeButton);
		registerTouchArea(restartButton);
		registerTouchArea(menuButton);
		entity.attachChild(resumeButton);
		entity.attachChild(restartButton);
		entity.attachChild(menuButton);

		// Binding keeps the up event with the button that got the down, which the touchDown flags
		// rely on.
		setTouchAreaBindingOnActionDownEnabled(true);
		this.attachChild(entity);
		entity.registerEntityModifier(new AlphaModifier(1f, 0f, 1f));
		this.music = music;
	}
}
