/*
 * A timer callback that counts the level clock down by one on each fire while input is not
 * blocked, shows the value in timerText, and ends the level once it reaches zero. The first fire
 * at 50 or below starts a looping 1 to 1.1 scale pulse on timerText, shows a hurry-up label, plays
 * the warning sound, and fades the label after a delay.
 */
package com.drake.game;

import con.titane.dramonworld.adventures.R;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.IModifier;

final class HurryUpTimer implements ITimerCallback {
    private LevelScene scene;
    private boolean warned;

    HurryUpTimer(LevelScene scene) {
        this.scene = scene;
        this.warned = false;
    }

    @Override
    public void onTimePassed(TimerHandler timerHandler) {
        if (!scene.inputBlocked) {
            if(scene.timeLeft > 0) {
                // warned limits this to one time. For example, at timeLeft 51 only the text is
                // updated, and the next fire, at 50, starts the warning.
                if(scene.timeLeft <= 50 && !warned) {
                    scene.timerText.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.9F, 1F, 1.1F), new ScaleModifier(0.9F, 1.1F, 1F))));
                    warned = true;
                    final Text hurryText = new Text(600, 450, scene.context.smallFont, scene.context.activity.getString(R.string.hurry_up), scene.vertexBufferObjectManager);
                    scene.timerLayer.attachChild(hurryText);
                    if (scene.context.runningTimeSound != null) {
                        scene.context.runningTimeSound.play();
                    }
                    // The label stays fully visible for 2 seconds and then fades to transparent
                    // over 5 seconds.
                    scene.registerEntityModifier(new DelayModifier(2f, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
                            hurryText.registerEntityModifier(new AlphaModifier(5f, 1f, 0f));
                        }
                    }));
                }
                scene.timerText.setText(scene.context.activity.getString(R.string.time) + "\n" + scene.timeLeft);
            } else {
                scene.endLevel(true, true);
            }
            // The decrement comes after the display, so the number shown is the value before this
            // step, and the fire that sees 0 ends the level.
            scene.timeLeft--;
        }
    }
}
