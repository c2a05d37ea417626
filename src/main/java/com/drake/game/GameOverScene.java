/*
 * Builds the end-of-level overlay: a fading panel with a message and five buttons for replay,
 * menu, achievements, leaderboard and store. Construction itself has side effects: it may show an
 * ad, notifies the activity and sets the shared gameOver flag. Replay and menu both restore the
 * camera, reset the game scene and pass this scene to game.setScene before asking SceneManager for
 * the next scene. The store opens as a child scene of this one.
 */
package com.drake.game;

import com.drake.AngryPlantActivity;

import con.titane.dramonworld.adventures.R;

import com.google.android.gms.games.b_2;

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

import com.drake.manager.GameContext;
import com.drake.manager.SceneManager;

public final class GameOverScene extends Scene {
    int level;
    Engine engine;
    GameContext game;
    GameScene gameScene;
    BoundCamera camera;
    private String message;
    VertexBufferObjectManager vertexManager;

    public GameOverScene(BoundCamera boundCamera, GameContext game, VertexBufferObjectManager vertexBufferObjectManager, GameScene scene, Engine engine, int level, String message) {
        this.camera = boundCamera;
        this.game = game;
        this.vertexManager = vertexBufferObjectManager;
        this.gameScene = scene;
        this.engine = engine;
        this.level = level;
        this.message = message;

        AngryPlantActivity activity = game.activity;

        // The ad is shown only when the string resource equals exactly "true"; any other value
        // skips it.
        if(activity.getString(R.string.show_ad_in_game_over_scene).equals("true")){
            GameContext.getContext().activity.showAd();
        }
        activity.onGameOver();
       
        game.gameOver = true;
      
        this.setBackgroundEnabled(false);
        Entity container = new Entity();

        // Children are placed relative to this container, so centering it on the camera keeps the
        // panel in view wherever the camera had moved; buttons at -250 and 250 sit on either side
        // of the message.
        container.setPosition(camera.getCenterX(), camera.getCenterY());

        // Starts transparent; the modifier registered at the end fades it in.
        container.setAlpha(0);

        Rectangle background = new Rectangle(0, 0, game.screenWidth, game.screenHeight, vertexBufferObjectManager);
        background.setColor(Color.BLACK);
        background.setAlpha(0.5f);
        container.attachChild(background);

        container.attachChild(new Text(0, 0, game.bodyFont, this.message, vertexBufferObjectManager));

        ButtonSprite replayButton = new ButtonSprite(-120, -250, this.game.replayRegion, vertexBufferObjectManager) {
            @Override
            public final boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionUp()) {
                    // Bounds, chase and center are put back to the fixed level view before
                    // reloading, since play may have left the camera following an entity
                    // elsewhere.
                    camera.setBounds(0, 0, AngryPlantActivity.CAMERA_WIDTH, AngryPlantActivity.CAMERA_HEIGHT);
                    camera.setChaseEntity(null);
                    camera.setCenter(600, 352);
                    gameScene.reset();
                    game.setScene(GameOverScene.this);
                    SceneManager.getInstance().enterLevel(engine, level);
                } else if (pSceneTouchEvent.isActionDown()) {
                    if (game.clickSound != null) {
                        game.clickSound.play();
                    }
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };

        ButtonSprite menuButton = new ButtonSprite(120, -250, this.game.menuRegion, vertexBufferObjectManager) {
            @Override
            public final boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionUp()) {
                    camera.setHUD(null);
                    camera.setBounds(0, 0, AngryPlantActivity.CAMERA_WIDTH, AngryPlantActivity.CAMERA_HEIGHT);
                    camera.setChaseEntity(null);
                    camera.setCenter(600, 240);
                    // Picks the menu page holding this level, twenty levels per page by integer
                    // division: level 20 gives 19 / 20 = 0, level 45 gives 44 / 20 = 2.
                    game.startPage = (level - 1) / 20;
                    GameContext.getContext().resetGameState();
                    gameScene.reset();
                    game.setScene(GameOverScene.this);
                    game.playing = false;
                    SceneManager.getInstance().transitionToMenu(engine);
                } else if (pSceneTouchEvent.isActionDown()) {
                    if (game.clickSound != null) {
                        game.clickSound.play();
                    }
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };

        
        ButtonSprite achievementsButton = new ButtonSprite(-120, 250,
				game.achievementsRegion, vertexBufferObjectManager) {
			// Set on a press so a release acts only on a button that saw a press; nothing here
			// clears it afterward.
			private boolean pressed = false;

			@Override
			public final boolean onAreaTouched(
					final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);

				if (pTouchEvent.isActionDown()) {
					if (game.clickSound != null) {
						GameContext.getContext().clickSound.play();
					}
					pressed = true;
				} else if (pTouchEvent.isActionUp()) {
					if (pressed) {

						// If playGamesClient.d() returns true, an activity from b_2.e.a for the
						// client starts with request code 1234567, by which its result can be told
						// apart; otherwise playGamesClient.b() is called.
						if (GameContext.getContext().playGamesClient.d())
						{
							GameContext.getContext().activity
									.startActivityForResult(
											b_2.e
													.a(game.playGamesClient),
											1234567);
						} else {
							GameContext.getContext().playGamesClient.b();
						}
					}
				}
				// Returning true consumes every touch on this button.
				return true;
			}
		};

		ButtonSprite leaderboardButton = new ButtonSprite(0, 250,
				game.leaderboardRegion, vertexBufferObjectManager) {
			private boolean pressed = false;

			@Override
			public final boolean onAreaTouched(
					final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);

				if (pTouchEvent.isActionDown()) {
					if (game.clickSound != null) {
						GameContext.getContext().clickSound.play();
					}
					pressed = true;
				} else if (pTouchEvent.isActionUp()) {
					if (pressed) {
						// Same pattern as the achievements button, but with b_2.f.a and request
						// code 123456.
						if (game.playGamesClient.d()) {
							game.activity.startActivityForResult(b_2.f.a(game.playGamesClient), 123456);
						} else {
							game.playGamesClient.b();
						}
					}
				}
				return true;
			}
		};

		ButtonSprite storeButton = new ButtonSprite(120, 250,
				game.storeRegion, vertexBufferObjectManager) {
			private boolean pressed = false;

			@Override
			public final boolean onAreaTouched(
					final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);

				if (pTouchEvent.isActionDown()) {
					if (game.clickSound != null) {
						GameContext.getContext().clickSound.play();
					}
					pressed = true;
				} else if (pTouchEvent.isActionUp()) {
					if (pressed) {
						// The store gets this scene as its parent and the same (level - 1) / 20
						// page index the menu button uses.
						StoreScene store = new StoreScene(
								camera, game, vertexManager, GameOverScene.this, engine,
								false,(level - 1) / 20,null,false);
						// Drawing is not modal, so the panel stays visible behind the store, while
						// updates and touches are, so these buttons stop responding until the
						// store is closed.
						GameOverScene.this.setChildScene(store, false, true, true);
					}
				}
				return true;
			}
		};

		achievementsButton.setScale(0.6f);
		leaderboardButton.setScale(0.6f);
		storeButton.setScale(0.6f);

        container.attachChild(achievementsButton);
        container.attachChild(leaderboardButton);
        container.attachChild(storeButton);
        
        // Attaching only draws the buttons; registering them as touch areas is what lets them
        // receive touches.
        this.registerTouchArea(achievementsButton);
        this.registerTouchArea(leaderboardButton);
        this.registerTouchArea(storeButton);
        this.registerTouchArea(replayButton);
        this.registerTouchArea(menuButton);
        container.attachChild(replayButton);
        container.attachChild(menuButton);

        // A move or release goes to the button that got the press, even if the finger slid off it.
        this.setTouchAreaBindingOnActionDownEnabled(true);
        this.attachChild(container);
        // Fades the container's alpha from 0 to 1 over one second.
        container.registerEntityModifier(new AlphaModifier(1, 0, 1));
    }
}
