/*
 * Builds the results screen shown when a level ends. showResults updates the stored per-world
 * score strings and the running totals in the play_games preferences. It passes those totals and
 * this level's counts to the client held in GameContext when that client is present and its d()
 * check passes. It then lays out text and buttons and attaches itself to the level scene at the
 * camera's centre. The constructor only prepares the dimmed full-screen backdrop; showResults
 * fills it and sets ready, which the menu button checks before acting.
 */
package com.drake.hud;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.drake.AngryPlantActivity;
import com.drake.game.LevelScene;
import com.drake.manager.GameContext;
import com.drake.manager.SceneManager;

import com.google.android.gms.games.b_2;

import con.titane.dramonworld.adventures.R;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public final class LevelCompleteOverlay extends Rectangle {
    private String previousBest = "0";
    /**
     * Starts false and is set by showResults; a menu button release does nothing until then.
     */
    boolean ready = false;
    /**
     * Horizontal centre of the screen, used to place the texts and buttons.
     */
    private float halfWidth;
    com.google.android.gms.common.api.b playGamesClient;
    private Activity activity;

    public LevelCompleteOverlay(VertexBufferObjectManager vertexBufferObjectManager) {
        // Sized to the full screen from GameContext. The overlay itself is transparent, so the
        // dimming comes from the black child at half alpha.
        super(0, 0, GameContext.getInstance().screenWidth, GameContext.getInstance().screenHeight, vertexBufferObjectManager);
        this.setColor(Color.TRANSPARENT);
        playGamesClient = GameContext.getInstance().playGamesClient;
        activity = GameContext.getInstance().activity;
        final GameContext gameContext = GameContext.getInstance();
        final float width = gameContext.screenWidth;
        final float height = gameContext.screenHeight;
        halfWidth = width / 2;

        // Given the overlay's full size and placed at half its width and height, so it covers the
        // whole overlay.
        final Rectangle bg = new Rectangle(this.getWidth() / 2, this.getHeight() / 2, width, height, vertexBufferObjectManager);
        bg.setColor(Color.BLACK);
        bg.setAlpha(0.5f);
        this.attachChild(bg);
        this.setAlpha(0f);

    }

    /**
     * Arguments are this level's results. level is 1-based and grouped in worlds of 20, so level
     * 23 is slot 2 of world 1. Scores, stars and totals are saved before any entity is created.
     */
    public final void showResults(final LevelScene levelScene, final Camera camera, final int level, final int score, final int maxScore, final int coinsCollected, final int enemiesKilled, final int blocksDestroyed, final int hiddenBlocksFound) {
        ready = true;

        // Marks the level as done in the shared game context before anything else runs.
        GameContext.getInstance().levelCompleted = true;
        previousBest = "0";

        // Mode 0 is private storage. Each world keeps one string under points<world>, holding one
        // score,stars entry per finished level, each followed by ';', for example "500,1;900,3;".
        SharedPreferences prefs = GameContext.getInstance().activity.getSharedPreferences("levels", 0);
        String currentPoints = prefs.getString("points" + ((level - 1) / 20), "");
        // String.split drops the trailing empty piece, so that example gives two entries. An empty
        // string gives one empty entry, which the check further down treats as no entries.
        String points[] = currentPoints.split(";");
        SharedPreferences prefsGP = GameContext.getInstance().activity.getSharedPreferences("play_games", 0);
        SharedPreferences.Editor editor;
        editor = prefsGP.edit();

        // Each running total is the stored value plus this level's figure: a stored totalScoreGP
        // of 1200 and a score of 300 give 1500, which is both saved and reported.
        int totalScoreGP = prefsGP.getInt("totalScoreGP", 0) + score;
        // The coin figure is this level's count alone, and it overwrites the stored value.
        int coinsCollectedGP = coinsCollected;
        int enemiesKilledGP = prefsGP.getInt("enemiesKilledGP", 0) + enemiesKilled;
        int blocksDestroyedGP = prefsGP.getInt("blocksDestroyedGP", 0) + blocksDestroyed;
        int hiddenBlocksFoundGP = prefsGP.getInt("hiddenBlocksGP", 0) + hiddenBlocksFound;
        int levelsFinishedGP = 0;
        String worldPoints;
        // Counts finished levels across worlds 0 to 3 by the number of entries in each string.
        // Empty strings are skipped because splitting them would count one. The strings are read
        // before this level's result is written further down, so a first completion is not in this
        // count yet.
        for (int i=0; i<4; i++)
        {
           worldPoints = prefs.getString("points" + i, "");
           if (!worldPoints.equals("")) levelsFinishedGP += worldPoints.split(";").length;
        }
        Log.e("aa", levelsFinishedGP + "");

        editor.putInt("levelsFinishedGP", levelsFinishedGP);
        editor.putInt("totalScoreGP", totalScoreGP);
        editor.putInt("coinsCollectedGP", coinsCollectedGP);
        editor.putInt("enemiesKilledGP", enemiesKilledGP);
        editor.putInt("blocksDestroyedGP", blocksDestroyedGP);
        editor.putInt("hiddenBlocksGP", hiddenBlocksFoundGP);
        // commit writes synchronously, so the totals are saved even when the client check below
        // fails.
        editor.commit();

        // With no client, or when its d() check is false, nothing is reported, and the saved
        // totals carry over to a later level end.
        if (playGamesClient != null && playGamesClient.d()) {
            // Each call passes the client, the string resource named for a leaderboard, and the
            // matching total computed above.
            b_2.f.a(playGamesClient, activity.getString(R.string.leaderboard_total_score),
                    totalScoreGP);
            b_2.f.a(playGamesClient, activity.getString(R.string.leaderboard_collected_coins),
                    coinsCollectedGP);
            b_2.f.a(playGamesClient, activity.getString(R.string.leaderboard_destroyed_blocks),
                    blocksDestroyedGP);
            b_2.f.a(playGamesClient, activity.getString(R.string.leaderboard_killed_enemies),
                    enemiesKilledGP);
            b_2.f.a(playGamesClient, activity.getString(R.string.leaderboard_finished_levels),
                    levelsFinishedGP);
            b_2.f.a(playGamesClient, activity.getString(R.string.leaderboard_hidden_blocks_found),
                    hiddenBlocksFoundGP);

            // Zero counts skip these calls. Every achievement in a group gets the same per-level
            // count, so a level with 40 coins passes 40 to each of the three coin achievements.
            if (coinsCollected > 0) {
                b_2.e.a(playGamesClient, activity.getString(R.string.achievement_100_coins_collected),
                        coinsCollected);
                b_2.e.a(playGamesClient, activity.getString(R.string.achievement_1000_coins_collected),
                        coinsCollected);
                b_2.e.a(playGamesClient, activity.getString(R.string.achievement_10000_coins_collected),
                        coinsCollected);
            }
            if (enemiesKilled > 0) {
                b_2.e.a(playGamesClient, activity.getString(R.string.achievement_10_enemies_killed),
                        enemiesKilled);
                b_2.e.a(playGamesClient, activity.getString(R.string.achievement_100_enemies_killed),
                        enemiesKilled);
                b_2.e.a(playGamesClient, activity.getString(R.string.achievement_1000_enemies_killed),
                        enemiesKilled);
                b_2.e.a(playGamesClient, activity.getString(R.string.achievement_5000_enemies_killed),
                        enemiesKilled);
            }
            if (hiddenBlocksFound > 0) {
                b_2.e.a(playGamesClient, activity.getString(R.string.achievement_5_hidden_blocks_found),
                        hiddenBlocksFound);
                b_2.e.a(playGamesClient, activity.getString(R.string.achievement_10_hidden_blocks_found),
                        hiddenBlocksFound);
                b_2.e.a(playGamesClient, activity.getString(R.string.achievement_25_hidden_blocks_found),
                        hiddenBlocksFound);
                b_2.e.a(playGamesClient, activity.getString(R.string.achievement_50_hidden_blocks_found),
                        hiddenBlocksFound);
                b_2.e.a(playGamesClient, activity.getString(R.string.achievement_100_hidden_blocks_found),
                        hiddenBlocksFound);
            }
        }
        // The level already has an entry only when its slot exists and the stored string was not
        // empty; otherwise this counts as a first completion.
        if (points.length >= ((level - 1) % 20) + 1 && !points[0].equals("")) {
            // Takes the score field of the entry, so "900,3" gives "900".
            this.previousBest = points[(level - 1) % 20].split(",")[0];
            // Only a higher score replaces the entry. A non-numeric stored score makes
            // Integer.parseInt throw NumberFormatException.
            if (score > Integer.parseInt(this.previousBest)) {
                int stars = 1;
                // With maxScore 1000, an improved score earns 2 stars from 600 and 3 stars from 750.
                if (score >= maxScore * 6.0f / 10.0f) {
                    stars = 2;
                    if (score >= maxScore * 7.5f / 10.0f) {
                        stars = 3;
                    }
                }
                // Rebuilds the whole string with a ';' after each entry. With "500,1;900,3;",
                // level 2, score 950 and maxScore 1000, the entry becomes "950,3" and the string
                // becomes "500,1;950,3;". A score that is not higher leaves currentPoints as it
                // was read.
                points[(level - 1) % 20] = score + "," + stars;
                currentPoints = "";
                for (String point : points) {
                    currentPoints += point + ";";
                }
            }
        } else {
            // First completion uses a stricter 3-star bar. With maxScore 1000: 600 gives 2 stars,
            // 800 gives 3.
            int stars = 1;
            if (score >= maxScore * 6.0f / 10.0f) {
                stars = 2;
                if (score >= maxScore * 8.0f / 10.0f) {
                    stars = 3;
                }
            }
            // Appends the new entry at the end of the world string, so "" with score 700 and
            // maxScore 1000 becomes "700,2;".
            currentPoints += score + "," + stars + ";";
        }
        // Written back under the same world key, even when nothing changed.
        prefs.edit().putString("points" + ((level - 1) / 20), currentPoints).commit();

        // The title sits at y 400 and the message at y 220, both centred on halfWidth and scaled
        // down.
        final Text levelFinished = new Text(halfWidth, 400, GameContext.getInstance().bodyFont, GameContext.getInstance().activity.getString(R.string.game_finished_title),
                new TextOptions(HorizontalAlign.CENTER), GameContext.getInstance().vertexBufferObjectManager);
        levelFinished.setScale(0.75f);
        this.attachChild(levelFinished);

        final Text messageText = new Text(halfWidth, 220, GameContext.getInstance().bodyFont, GameContext.getInstance().activity.getString(R.string.game_finished),
                new TextOptions(HorizontalAlign.CENTER), GameContext.getInstance().vertexBufferObjectManager);
        messageText.setScale(0.6f);
        this.attachChild(messageText);

        final GameContext context = GameContext.getInstance();

        final VertexBufferObjectManager vbo = context.vertexBufferObjectManager;

        final ButtonSprite nextLevel = new ButtonSprite(halfWidth - 200, -20, context.nextLevelRegion, vbo) {
            private boolean pressed = false;

            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float localX, final float localY) {
                super.onAreaTouched(touchEvent, localX, localY);
                if (touchEvent.isActionDown()) {
                    if (GameContext.getInstance().clickSound != null) GameContext.getInstance().clickSound.play();
                    this.pressed = true;
                } else if (touchEvent.isActionUp() && this.pressed) {
                    if (LevelCompleteOverlay.this.ready) {
                        context.camera.setBounds(0, 0, AngryPlantActivity.CAMERA_WIDTH, AngryPlantActivity.CAMERA_HEIGHT);
                        context.camera.setChaseEntity(null);
                        context.camera.setCenter(600, 352);

                        levelScene.reset();
                        GameContext.getInstance().paused = false;
                        SceneManager.getInstance().enterLevel(context.engine, level);
                    }
                }
                return true;
            }
        };

        // pressed records that a press began on this button, so only a release after such a press
        // acts.
        final ButtonSprite menu = new ButtonSprite(halfWidth, -20, context.menuRegion, vbo) {
            private boolean pressed = false;

            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float localX, final float localY) {
                super.onAreaTouched(touchEvent, localX, localY);
                if (touchEvent.isActionDown()) {
                    if (GameContext.getInstance().clickSound != null) GameContext.getInstance().clickSound.play();
                    this.pressed = true;
                } else if (touchEvent.isActionUp() && this.pressed) {
                    if (LevelCompleteOverlay.this.ready) {
                        // Clears the HUD, restores the camera to its full bounds, stops it
                        // following an entity and centres it at (600, 240) before the menu is
                        // shown.
                        context.camera.setHUD(null);
                        context.camera.setBounds(0, 0, AngryPlantActivity.CAMERA_WIDTH, AngryPlantActivity.CAMERA_HEIGHT);
                        context.camera.setChaseEntity(null);
                        context.camera.setCenter(600, 240);
                        // Stores the world of the finished level as startPage, so level 23 gives
                        // 1.
                        GameContext.getInstance().startPage = (level - 1) / 20;
                        // Game state and the level scene are reset and the pause flag is cleared
                        // before the transition starts.
                        GameContext.getInstance().resetGameState();
                        levelScene.reset();
                        GameContext.getInstance().paused = false;
                        SceneManager.getInstance().transitionToMenu(context.engine);
                    }
                }
                return true;
            }
        };

        final ButtonSprite tryAgain = new ButtonSprite(halfWidth + 200, -20, context.replayRegion, vbo) {
            private boolean pressed = false;

            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float localX, final float localY) {
                super.onAreaTouched(touchEvent, localX, localY);
                if (touchEvent.isActionDown()) {
                    if (GameContext.getInstance().clickSound != null) GameContext.getInstance().clickSound.play();
                    this.pressed = true;
                } else if (touchEvent.isActionUp() && this.pressed) {
                    if (LevelCompleteOverlay.this.ready) {
                        context.camera.setBounds(0, 0, AngryPlantActivity.CAMERA_WIDTH, AngryPlantActivity.CAMERA_HEIGHT);
                        context.camera.setChaseEntity(null);
                        context.camera.setCenter(600, 352);
                        GameContext.getInstance().resetGameState();
                        levelScene.reset();
                        GameContext.getInstance().paused = false;
                        SceneManager.getInstance().transitionToLevel(context.engine, level + 1);
                    }
                }
                return true;
            }
        };

        // The two round buttons sit 120 apart, centred on halfWidth at y 520; with halfWidth 400
        // they are at 340 and 460.
        final float delta = 60;
        float x1 = halfWidth - delta, y1 = 520;
        float x2 = halfWidth + delta, y2 = 520;
        final ButtonSprite achievementsButton = new ButtonSprite(x1, y1, context.achievementsRegion, vbo) {
            private boolean pressed = false;

            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float localX, final float localY) {
                super.onAreaTouched(touchEvent, localX, localY);
                if (touchEvent.isActionDown()) {
                    if (GameContext.getInstance().clickSound != null) GameContext.getInstance().clickSound.play();
                    this.pressed = true;
                } else if (touchEvent.isActionUp() && this.pressed) {
                    // Clearing pressed means another press is needed before the next release acts.
                    this.pressed = false;
                    // The request code identifies this launch when the activity's result comes
                    // back. When the d() check fails, b() is called instead.
                    if (GameContext.getInstance().playGamesClient.d())
                        GameContext.getInstance().activity.startActivityForResult(b_2.e.a(playGamesClient), 1234567);
                    else
                        GameContext.getInstance().playGamesClient.b();
                }
                return true;
            }
        };

        final ButtonSprite leaderboardButton = new ButtonSprite(x2, y2, context.leaderboardRegion, vbo) {
            private boolean pressed = false;

            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float localX, final float localY) {
                super.onAreaTouched(touchEvent, localX, localY);
                if (touchEvent.isActionDown()) {
                    if (GameContext.getInstance().clickSound != null) GameContext.getInstance().clickSound.play();
                    this.pressed = true;
                } else if (touchEvent.isActionUp() && this.pressed) {
                    this.pressed = false;
                    if (GameContext.getInstance().playGamesClient.d())
                        GameContext.getInstance().activity.startActivityForResult(b_2.f.a(GameContext.getInstance().playGamesClient), 123456);
                    else
                        GameContext.getInstance().playGamesClient.b();
                }
                return true;
            }
        };

        this.attachChild(menu);
        achievementsButton.setScale(0.6f);
        leaderboardButton.setScale(0.6f);
        this.attachChild(achievementsButton);
        this.attachChild(leaderboardButton);
        // Only the buttons registered here receive touches from the level scene.
        levelScene.registerTouchArea(menu);
        levelScene.registerTouchArea(achievementsButton);
        levelScene.registerTouchArea(leaderboardButton);
        // The HUD is cleared and the camera stops following, so the camera stays where it is and
        // the overlay, placed at its centre offset by 80 on y, stays on screen.
        camera.setHUD(null);
        camera.setChaseEntity(null);
        Log.e("a", camera.getCenterX() + "  " + camera.getCenterY());
        this.setPosition(camera.getCenterX(), camera.getCenterY() + 80);

        // Attached to the level scene rather than to a HUD, so it is drawn in world coordinates at
        // that position.
        levelScene.attachChild(this);
    }
}
