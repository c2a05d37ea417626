/*
 * A per-frame check that saves a checkpoint the first time the player overlaps the zone while the
 * player is not removed and the shared context has no checkpoint yet. It writes position, time and
 * score into the context and commits the coin count to preferences.
 */
package com.drake.game;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.tmx.TMXObject;

final class CoinCollector implements IUpdateHandler {
    private LevelScene level;
    private Rectangle zone;
    private TMXObject coinObject;
    private boolean collected;

    CoinCollector(LevelScene level, Rectangle zone, TMXObject coinObject) {
        this.level = level;
        this.zone = zone;
        this.coinObject = coinObject;
        this.collected = false;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (!level.context.checkpointReached && !collected) {
            if(zone.collidesWith(level.player) && !level.player.removed) {
                level.context.checkpointX = zone.getX() / 32f;
                // Y is 704 minus the object's Y, plus half the player's height, all divided by 32.
                // For example, object Y 640 and height 32 give (704 - 640 + 16) / 32 = 2.5.
                level.context.checkpointY = (704f - coinObject.getY() + level.player.getHeight()/2f) / 32f;
                level.context.checkpointReached = true;
                level.context.checkpointTime = level.timeLeft;
                level.context.score = level.score;
                level.prefs.edit().putInt("coinsCollectedGP", level.coinsCollected).commit();
                collected = true;
            }
        }
    }

    @Override
    public void reset() {
    }
}
