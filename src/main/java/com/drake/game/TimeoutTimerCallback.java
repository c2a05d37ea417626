/*
 * Timer callback that, when its delay elapses, attaches a GameOverScene for the current level
 * number. It uses the timeout text when timedOut is set and the normal game-over text otherwise.
 */
package com.drake.game;

import con.titane.dramonworld.adventures.R;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class TimeoutTimerCallback implements ITimerCallback {

    private LevelScene levelScene;
    private boolean timedOut;

    TimeoutTimerCallback(LevelScene levelScene_, boolean timedOut) {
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
        // Passing false, true, true keeps the level drawn underneath while the child scene takes
        // over updates and touch input.
        levelScene.setChildScene(new GameOverScene(levelScene.camera,
                levelScene.context, levelScene.vertexBufferObjectManager,
                levelScene, levelScene.engine, levelScene.levelNumber, gameOverText),
                false, true, true);
    }
}
