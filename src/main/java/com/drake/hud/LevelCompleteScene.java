/*
 * Builds the dimmed overlay shown when a level ends. showResults saves per-level scores and stars
 * in the "levels" preferences and running totals in "play_games". When apiClient.d() is true it
 * also passes those figures to b_2.f.a and b_2.e.a with leaderboard and achievement string
 * resources. It then counts the score up on screen, lights the stars and attaches five buttons
 * registered as touch areas on the LevelScene. The package-private fields are shared: the replay,
 * level-select and next-level buttons read inputEnabled, LeaderboardButton reads apiClient, and
 * RateDialogRunnable reads activity.
 */
package com.drake.hud;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.drake.game.LevelScene;
import com.drake.manager.GameContext;
import com.google.android.gms.games.b_2;

import con.titane.dramonworld.adventures.R;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public final class LevelCompleteScene extends Rectangle {

    /**
     * Tile 0 is the lit star and tile 1 the unlit one: showResults starts stars two and three at
     * 1, and the count-up sets them to 0.
     */
    private TiledSprite starOne, starTwo, starThree;
    private float centerX;
    /**
     * Previous best for the finished level as a decimal string, "0" when there is none; the
     * count-up timer parses it once the count finishes.
     */
    private String highScore;
    /**
     * Holds the reference taken at construction and may be null, which showResults checks before
     * reporting.
     */
    com.google.android.gms.common.api.b apiClient;
    Activity activity;
    /**
     * False until 2.5 s after showResults. The replay, level-select and next-level buttons ignore
     * releases while it is false.
     */
    boolean inputEnabled = false;

    public LevelCompleteScene(final VertexBufferObjectManager vertexManager) {
        super(0, 0, GameContext.getContext().screenWidth, GameContext.getContext().screenHeight, vertexManager);
        this.highScore = "0";
        this.setColor(Color.TRANSPARENT);
        // Both references are captured once here, so if GameContext later points to other objects
        // this overlay keeps the old ones.
        apiClient = GameContext.getContext().playGamesClient;
        activity = GameContext.getContext().activity;
        final float SCREEN_WIDTH = GameContext.getContext().screenWidth;
        final float SCREEN_HEIGHT = GameContext.getContext().screenHeight;

        // AndEngine GLES2 positions entities by their centre, so width/2 and height/2 centre the
        // dimming layer on this overlay.
        Rectangle background = new Rectangle(getWidth() / 2, getHeight() / 2, SCREEN_WIDTH, SCREEN_HEIGHT,
            vertexManager);
        background.setColor(Color.BLACK);
        background.setAlpha(0.5f);
        this.attachChild(background);
        centerX = SCREEN_WIDTH / 2;
        // Alpha 0 hides only this rectangle's own fill. AndEngine does not pass a parent's alpha
        // to its children, so the dimming layer and stars still draw.
        this.setAlpha(0);

        starOne = new TiledSprite(350, 250, GameContext.getContext().starRegion, vertexManager);
        starTwo = new TiledSprite(450, 250, GameContext.getContext().starRegion, vertexManager);
        starThree = new TiledSprite(550, 250, GameContext.getContext().starRegion, vertexManager);
        this.attachChild(starOne);
        this.attachChild(starTwo);
        this.attachChild(starThree);
    }

    /**
     * finishedLevel is 1-based, and 20 levels make one world. Each call attaches a new set of
     * texts and buttons, so call it once per completion.
     */
    public final void showResults(final LevelScene game, final Camera camera, final int finishedLevel,
                                  int score, final int maxScore, int coinsCollected, int enemiesKilled,
                                  int destroyedBlocksNum, int hiddenBlocksNum) {
        // Reset first so the buttons stay locked until the timer below fires, even when this is
        // called again.
        inputEnabled = false;
        // One-shot 2.5 s timer. It shows an ad only when the show_ad_in_level_complete_scene
        // string equals "true", then unlocks input.
        this.registerUpdateHandler(new TimerHandler(2.5f, new ITimerCallback() {
            @Override
            public final void onTimePassed(TimerHandler pTimerHandler){
                  if(GameContext.getContext().activity.getString(R.string.show_ad_in_level_complete_scene).equals(
                        "true")) GameContext.getContext().activity.showAd();
                inputEnabled = true;

            }

        }));
        GameContext.getContext().levelCompleted = true;
        // Reset so a best from an earlier call never reaches the count-up; it stays "0" on a first
        // completion.
        highScore = "0";
        final String pointsString;
        // "levels" holds one string per world under "points" plus the world number, with one
        // "score,stars;" entry per level slot. For example, "1200,2;950,1;" means two levels are
        // done.
        SharedPreferences preferences = GameContext.getContext().activity.getSharedPreferences("levels", 0);
        SharedPreferences gpPreferences = GameContext.getContext().activity.getSharedPreferences("play_games", 0);
        SharedPreferences.Editor editor = gpPreferences.edit();
        // Worlds are 0-based: level 20 gives 19/20 = 0, and level 21 gives 1.
        int levelWorld = (finishedLevel-1)/20;
        String points = preferences.getString("points" + levelWorld, "");
        String[] pointsStrings = points.split(";");
        // The score, enemy, block and hidden-block totals add this run's figures to the stored
        // values, and all of them are written back below.
        final int gpScore = gpPreferences.getInt("totalScoreGP", 0) + score;
        final int gp_coins = coinsCollected;
        final int gp_enemies = gpPreferences.getInt("enemiesKilledGP", 0) + enemiesKilled;
        final int gp_blocks = gpPreferences.getInt("blocksDestroyedGP", 0) + destroyedBlocksNum;
        final int gp_hiddenBlocks = gpPreferences.getInt("hiddenBlocksGP", 0) + hiddenBlocksNum;
        // This is the first completion of this slot: the list is shorter than the slot number, or
        // empty, because "".split gives [""].
        final boolean firstCompletion = pointsStrings.length < (finishedLevel - 1) % 20 + 1 || pointsStrings[0].equals("");
        // Finished levels are counted as the ';' entries across worlds 0-3, plus this level on its
        // first completion, since its entry is saved only after the count. Empty strings are
        // skipped because "".split(";") yields one empty element.
        int levelsFinished = firstCompletion ? 1 : 0;
        // Only worlds 0 to 3 are read, which covers levels 1 to 80. For example, "1200,2;950,1;"
        // stored under points0 adds 2.
        for(int i = 0; i < 4; i++)
        {

            String pointsNew = preferences.getString("points" + i, "");
            if(!pointsNew.equals("")) levelsFinished += pointsNew.split(";").length;
        }
        Log.e("aa", "" + levelsFinished);
        editor.putInt("levelsFinishedGP", levelsFinished);
        editor.putInt("totalScoreGP", gpScore);
        editor.putInt("coinsCollectedGP", gp_coins);
        editor.putInt("enemiesKilledGP", gp_enemies);
        editor.putInt("blocksDestroyedGP", gp_blocks);
        editor.putInt("hiddenBlocksGP", gp_hiddenBlocks);
        // commit() writes synchronously, so the totals are on disk before the reporting calls
        // below run.
        editor.commit();

        // Reporting runs only when apiClient is non-null and its d() returns true; otherwise the
        // totals are kept only in local preferences.
        if(apiClient != null &&  apiClient.d())
        {
            // Each b_2.f.a call pairs a leaderboard string resource with the matching total
            // computed above.
            b_2.f.a(apiClient, activity.getString(R.string.leaderboard_total_score),
                             gpScore);
            b_2.f.a(apiClient, activity.getString(R.string.leaderboard_collected_coins),
                             gp_coins);
            b_2.f.a(apiClient, activity.getString(R.string.leaderboard_destroyed_blocks),
                             gp_blocks);
            b_2.f.a(apiClient, activity.getString(R.string.leaderboard_killed_enemies),
                             gp_enemies);
            b_2.f.a(apiClient, activity.getString(R.string.leaderboard_finished_levels),
                             levelsFinished);
            b_2.f.a(apiClient, activity.getString(R.string.leaderboard_hidden_blocks_found),
                             gp_hiddenBlocks);

            // Each group is skipped when its count is zero. The enemy and hidden-block groups pass
            // this run's counts rather than the stored totals.
            if(gp_coins > 0)
            {
                b_2.e.a(apiClient, activity.getString(R.string.achievement_100_coins_collected), gp_coins);
                b_2.e.a(apiClient, activity.getString(R.string.achievement_1000_coins_collected), gp_coins);
                b_2.e.a(apiClient, activity.getString(R.string.achievement_10000_coins_collected), gp_coins);
            }
            if(enemiesKilled > 0)
            {
                b_2.e.a(apiClient, activity.getString(R.string.achievement_10_enemies_killed), enemiesKilled);
                b_2.e.a(apiClient, activity.getString(R.string.achievement_100_enemies_killed), enemiesKilled);
                b_2.e.a(apiClient, activity.getString(R.string.achievement_1000_enemies_killed), enemiesKilled);
                b_2.e.a(apiClient, activity.getString(R.string.achievement_5000_enemies_killed), enemiesKilled);
            }

            if(hiddenBlocksNum > 0)
            {
                b_2.e.a(apiClient, activity.getString(R.string.achievement_5_hidden_blocks_found), hiddenBlocksNum);
                b_2.e.a(apiClient, activity.getString(R.string.achievement_10_hidden_blocks_found), hiddenBlocksNum);
                b_2.e.a(apiClient, activity.getString(R.string.achievement_25_hidden_blocks_found), hiddenBlocksNum);
                b_2.e.a(apiClient, activity.getString(R.string.achievement_50_hidden_blocks_found), hiddenBlocksNum);
                b_2.e.a(apiClient, activity.getString(R.string.achievement_100_hidden_blocks_found), hiddenBlocksNum);
            }
        }

        // On a first completion the entry is appended, which assumes slots are filled in order.
        if(firstCompletion)
        {
            // One star below 60% of maxScore, two from 60%, three from 80%. With maxScore 1000, a
            // score of 650 gets 2 stars and 800 gets 3.
            int stars = 1;
            if(score >= maxScore * 6.0f / 10.0f)
            {
                stars = 2;
                if(score >= maxScore * 8.0f / 10.0f) stars = 3;
            }
            // With maxScore 1000, a score of 700 turns "1200,2;" into "1200,2;700,2;".
            pointsString = points + score + "," + stars + ";";
        }
        else
        {
            // The slot index is (finishedLevel - 1) % 20, so level 23 reads entry 2 and keeps the
            // part before the comma.
            highScore = pointsStrings[(finishedLevel - 1) % 20].split(",")[0];
            // The slot is overwritten only on a strictly higher score.
            if(score > Integer.parseInt(highScore))
            {
                int stars = 1;
                if(score >= maxScore * 6.0f / 10.0f)
                {
                    stars = 2;
                    if(score >= maxScore * 8.0f / 10.0f) stars = 3;
                }
                pointsStrings[(finishedLevel - 1) % 20] = score + "," + stars;
                String newPoints;
                int i = 0;
                int j = pointsStrings.length;

                // Rejoins every entry with a trailing ';', keeping the stored format: ["1200,2",
                // "900,3"] becomes "1200,2;900,3;".
                for(newPoints = ""; i < j; newPoints += pointsStrings[i] + ";", i++);
                pointsString = newPoints;
            } else
            {
                // The score is not a new best, so the stored string is written back unchanged.
                pointsString = points;
            }
        }
        preferences.edit().putString("points" + levelWorld,
                                     pointsString).commit();
        // Star one is always lit. Stars two and three start unlit and only the count-up lights
        // them.
        starOne.setCurrentTileIndex(0);
        starTwo.setCurrentTileIndex(1);
        starThree.setCurrentTileIndex(1);

        Text levelCompleteText = new Text(centerX, 400, GameContext.getContext().bodyFont,
                                          GameContext.getContext().activity.getString(R.string.levelcomplete),
                                          new TextOptions(HorizontalAlign.CENTER), GameContext.getContext().vertexBufferObjectManager);
        levelCompleteText.setScale(0.85f);
        this.attachChild(levelCompleteText);
        // The 20-character placeholder sets the Text's character capacity, so later setText calls
        // up to that length fit. It is replaced by "0" at once.
        final Text scoreText = new Text(centerX - 150, 260, GameContext.getContext().bodyFont, "00000000000000000000",
                                        new TextOptions(HorizontalAlign.LEFT), GameContext.getContext().vertexBufferObjectManager);
        scoreText.setScale(0.85f);
        scoreText.setText("0");
        this.attachChild(scoreText);
        // Same capacity trick as the score text. It stays empty until the count-up finishes.
        final Text highScoreText = new Text(centerX, 130, GameContext.getContext().bodyFont, "00000000000000000000",
                                            new TextOptions(HorizontalAlign.LEFT), GameContext.getContext().vertexBufferObjectManager);
        highScoreText.setScale(0.7f);
        highScoreText.setText("");
        this.attachChild(highScoreText);


        // Every 0.05 s the display gains score/40, at least 1. For example, a score of 4000 rises by
        // 100 per tick. Stars light at 60% and 80% of maxScore.
        scoreText.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
            // These fields capture fixed values for the callback; only highScore is read back from
            // the overlay.
            private LevelCompleteScene owner = LevelCompleteScene.this;
            private int newScore = score;

            private int extScore = newScore;
            private int maxPoints = maxScore;
            private Text extHS = highScoreText;
            private Text extSC = scoreText;
            // The step is at least 1, so a score below 40, including 0, still ends the count.
            private int step = Math.max(1, extScore / 40);
            private int shownScore = 0;
            @Override
            public void onTimePassed(TimerHandler pTimerHandler){
                shownScore += step;
                if(shownScore >= maxPoints * 6.0f / 10.0f)
                {
                    owner.starTwo.setCurrentTileIndex(0);
                    if(shownScore >= maxPoints * 8.0f / 10.0f) owner.starThree.setCurrentTileIndex(0);
                }
                // Once the count passes the real score it is clamped and the high-score line is
                // chosen. With a score of 4000 and a step of 100, this happens on the 41st tick,
                // about 2.05 s in.
                if(shownScore > extScore)
                {
                    shownScore = extScore;
                    // highScore is "0" on a first completion, so any positive first score shows
                    // the new-high text.
                    if(extScore > (Integer.parseInt(owner.highScore)))
                    {
                        // The sound handler is registered on the overlay because a handler on
                        // scoreText would be removed by clearUpdateHandlers below.
                        owner.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                if(GameContext.getContext().highScoreSound != null) GameContext.getContext().highScoreSound.play();
                            }
                        }));
                        extHS.setText(GameContext.getContext().activity.getString(R.string.newhigh));
                    } else
                    {
                        extHS.setText(GameContext.getContext().activity.getString(R.string.highscore) + " " +
                                      Integer.parseInt(owner.highScore));
                    }
                    // This stops the repeating timer, but the setText below still runs for this
                    // last tick and shows the clamped value.
                    scoreText.clearUpdateHandlers();
                }
                extSC.setText(GameContext.getContext().activity.getString(R.string.score) + "\t\t\t\n" + shownScore);


            }

        }));

        GameContext mGameContext = GameContext.getContext();
        VertexBufferObjectManager vertexManager1 = mGameContext.vertexBufferObjectManager;
        final float CENTER_X = centerX;
        // Replay, level-select and next-level sit 200 apart around the centre. The two Play Games
        // buttons sit 60 to each side of it, scaled to 0.6.
        ReplayButton replayButton = new ReplayButton(this, CENTER_X - 200, -20, mGameContext.replayRegion, vertexManager1,
            mGameContext, game, finishedLevel);
        LevelSelectButton levelSelectButton = new LevelSelectButton(this, CENTER_X, -20, mGameContext.levelSelectRegion, vertexManager1,
            mGameContext, finishedLevel, game);
        NextLevelButton nextLevelButton = new NextLevelButton(this, CENTER_X + 200, -20, mGameContext.nextLevelRegion, vertexManager1,
            mGameContext, game, finishedLevel);

        float x1 = CENTER_X - 60;
        float x2 = CENTER_X + 60;
        float y1 = 520;


                LeaderboardButton leaderboardButton = new LeaderboardButton(this, x1, y1, mGameContext.leaderboardRegion,
                                                                            vertexManager1);
                AchievementsButton achievementsButton = new AchievementsButton(this, x2, y1,
                                                                               mGameContext.achievementsRegion, vertexManager1);
                this.attachChild(replayButton);
                this.attachChild(levelSelectButton);
                this.attachChild(nextLevelButton);
                leaderboardButton.setScale(0.6f);
                achievementsButton.setScale(0.6f);
                this.attachChild(leaderboardButton);
                this.attachChild(achievementsButton);
                // Touches reach these buttons only through the LevelScene's touch-area list, not
                // through this overlay.
                game.registerTouchArea(replayButton);
                game.registerTouchArea(levelSelectButton);
                game.registerTouchArea(nextLevelButton);
                game.registerTouchArea(leaderboardButton);
                game.registerTouchArea(achievementsButton);
                // With the HUD cleared and the chase stopped, the camera stays still, so the
                // overlay placed at its centre plus 80 on y stays in view.
                camera.setHUD(null);
                          camera.setChaseEntity(null);

                Log.e("a", camera.getCenterX() + "  " + camera.getCenterY());
                this.setPosition(camera.getCenterX(), camera.getCenterY() + 80);
                game.registerTouchArea(starOne);
                game.attachChild(this);
        // The prompt shows only while "gameRated" in "levels" is false and rateDismissed is false.
        // AlertDialog must be built on the UI thread, which is why runOnUiThread is used.
        if(!preferences.getBoolean("gameRated", false))
        {
            if(!GameContext.getContext().rateDismissed)
                GameContext.getContext().activity.runOnUiThread(new RateDialogRunnable(this, preferences));
        }
    }
}
