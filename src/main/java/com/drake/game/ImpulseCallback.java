/*
 * Timer callback that wakes the player's physics body and knocks it with an impulse whose
 * horizontal part scales with the given strength.
 */
package com.drake.game;

import com.badlogic.gdx.math.Vector2;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class ImpulseCallback implements ITimerCallback {

    private LevelScene levelScene;
    private int impulseStrength;

    ImpulseCallback(LevelScene levelScene_, int impulseStrength_) {
        this.levelScene = levelScene_;
        this.impulseStrength = impulseStrength_;
    }

    @Override
    public final void onTimePassed(final TimerHandler pTimerHandler) {
        levelScene.player.getBody().setActive(true);

        // The impulse is applied at the body's centre of mass, so it adds no spin, and the final
        // true wakes the body. A strength of 2 gives (-60, 40).
        levelScene.player.getBody().applyLinearImpulse(
                new Vector2(-30.0f * impulseStrength, 40), levelScene.player
                        .getBody().getWorldCenter(), true);
    }

}
