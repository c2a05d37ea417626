/*
 * Runs when its timer fires and shows the game-over screen over the level. It uses the timeout
 * message instead of the game-over one when it was built with timedOut set.
 */
package com.drake.game;

import con.titane.dramonworld.adventures.R;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class GameOverTimerCallback implements ITimerCallback {

    private LevelScene levelScene;
    private boolean timedOut;

    GameOverTimerCallback(LevelScene levelScene_, boolean timedOut) {
        this.levelScene = levelScene_;
        this.timedOut = timedOut;
    }
    @Override
    public final void onTimePassed(final TimerHandler pTimerHandler) {
        String gameOverText = levelScene.context.activity
                .getString(R.string.gameover);
        if (timedOut) {
            gameOverText = levelScene.context.activity
                    .getString(R.string.timeout);
        }
        // With these flags the child scene is modal for updates and touch but not for drawing. The
        // level therefore stays drawn behind it while its updates and input stop.
        levelScene.setChildScene(new GameOverScene(levelScene.camera,
                levelScene.context, levelScene.vertexBufferObjectManager,
                levelScene, levelScene.engine, levelScene.levelNumber, gameOverText),
                false, true, true);
    }
}
