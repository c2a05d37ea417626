/*
 * Per-frame check, run on the balloon after it arrives, that starts the player's ride exactly
 * once. When the player touches it at the right height, it sends the balloon to Y 900 over 2
 * seconds and hands it to the player's rideSprite along with the scene's area bounds.
 */
package com.drake.game;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.MoveYModifier;

final class TriggerBlockBalloonUpdateHandler implements
IUpdateHandler {

    private TriggerBlockBalloonListener listener;
    /**
     * Set on the first ride so later frames do nothing; reset() leaves it unchanged.
     */
    private boolean triggered;

    TriggerBlockBalloonUpdateHandler(TriggerBlockBalloonListener listener) {
        this.listener = listener;
        this.triggered = false;
    }
    @Override
    public final void reset() {
    }

    @Override
    public final void onUpdate(float pSecondsElapsed) {
        if (!this.triggered && this.listener.balloon.collidesWith(this.listener.owner.levelScene.player)) {
            // The player's Y must exceed the balloon's Y minus half its height. For a balloon at
            // 400 that is 64 tall, that means greater than 368.
            if (this.listener.owner.levelScene.player.getY() > this.listener.balloon.getY()-this.listener.balloon.getHeight()/2 && !this.listener.owner.levelScene.player.removed) {

                this.triggered = true;

                Log.e("aa", "balon");
                listener.balloon.registerEntityModifier(new MoveYModifier(2,
                        this.listener.balloon.getY(), 900));
                this.listener.owner.levelScene.player.rideSprite(
                        this.listener.balloon, 2,
                        this.listener.owner.levelScene.areaLandingX, 500,
                        this.listener.owner.levelScene.areaMinX,
                        this.listener.owner.levelScene.areaMaxX);
            }
        }
    }

}
