/*
 * A per-frame check that finishes the level when the player reaches the platform, and does so at
 * most once. It freezes the player's body, moves the indicator to a point set by baseY, places the
 * player beside the platform and lets it fall, and locks input. It then awards a bonus chosen from
 * the ratio of the player's Y to the indicator's Y, shown as floating text that rises and fades.
 */
package com.drake.game;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.IModifier;

final class LandingScoreUpdater implements IUpdateHandler {
    private boolean triggered;
    private LevelScene level;
    private Sprite platform;
    private AnimatedSprite indicator;
    private float baseY;

    LandingScoreUpdater(LevelScene level, Sprite platform, AnimatedSprite indicator, float baseY) {
        this.level = level;
        this.platform = platform;
        this.indicator = indicator;
        this.baseY = baseY;
        triggered = false;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (!triggered) {
            if(platform.collidesWith(level.player) && !level.player.removed) {
                // An overlap counts only once the player's X passes the platform's X minus a
                // quarter of the player's width. For example, with width 40 the player must be
                // past platform X - 10.
                if(level.player.getX() > platform.getX() - level.player.getWidth() / 4f) {
                    Log.e("aa", "flaga");
                    level.player.getBody().setActive(false);
                    // The context gets the score before the state bonus and the height bonus below
                    // are added.
                    level.context.score = level.score;
                    // The indicator's target is baseY minus half the platform height, plus half
                    // its own height, plus 40, reached over one second.
                    indicator.registerEntityModifier(new MoveYModifier(1, indicator.getY(), baseY - platform.getHeight()/2f + indicator.getHeight()/2f + 40f));
                    // Read before deactivate sets the state to 0.
                    level.score += level.player.getActiveState() * 500;
                    level.player.deactivate();
                    // The sprite leaves its body, so the physics step no longer puts it back while
                    // it is placed here, slides down the pole and walks off.
                    level.player.unregisterConnector();
                    // The starting Y for the fall is capped at the platform's Y plus half its
                    // height minus 100; values at or under the cap are kept.
                    if(level.player.getY() > platform.getY() + platform.getHeight()/2f - 100f) {
                        level.player.setY(platform.getY() + platform.getHeight() / 2f - 100f);
                    }
                    // The X offset from the platform is 24 for variant 0 or less and 28 otherwise.
                    if(level.player.variant <= 0) {
                        level.player.setX(platform.getX() - 24f);
                    } else {
                        level.player.setX(platform.getX() - 28f);
                    }
                    level.inputBlocked = true;
                    level.landedOnTarget = true;
                    level.player.disableJump();
                    level.player.fallTo(baseY - platform.getHeight()/2f + level.player.getHeight()/2f - 5f, level);
                    if (level.music != null) {
                        level.music.pause();
                    }
                    if (level.context.flagDownSound != null) {
                        level.context.flagDownSound.play();
                    }
                    level.player.setInputLocked(true);
                    // triggered makes every later frame skip this whole block.
                    triggered = true;
                    Log.e("dupa", level.player.getY() + "   " + indicator.getY());
                    // the higher the landing relative to the indicator, the bigger the bonus
                    float ratio = level.player.getY() / indicator.getY();
                    Log.e("scorecounter", "" + ratio);
                    // The eight-character placeholder sets how many glyphs the Text can hold, so
                    // the shorter values set below fit.
                    final Text text = new Text(level.player.getX() + 100f, level.player.getY(), level.context.smallFont, "12345678", level.vertexBufferObjectManager);
                    // For example, player Y 400 and indicator Y 450 give about 0.89, which is
                    // above 0.84 but not above 0.97, so 2000 is added; any ratio at or below 0.58
                    // gets 500.
                    if (ratio > 0.97f) {
                        level.addScore(2500);
                        text.setText("2500");
                    } else if (ratio > 0.84f) {
                        level.addScore(2000);
                        text.setText("2000");
                    } else if (ratio > 0.71f) {
                        level.addScore(1500);
                        text.setText("1500");
                    } else if (ratio > 0.58f) {
                        level.addScore(1000);
                        text.setText("1000");
                    } else {
                        level.addScore(500);
                        text.setText("500");
                    }
                    // The label rises 130 over one second, then fades out over 0.3 seconds.
                    text.registerEntityModifier(new MoveYModifier(1, text.getY(), text.getY() + 130, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            text.registerEntityModifier(new AlphaModifier(0.3F, 1f, 0f));
                        }
                    }));
                    level.attachChild(text);
                }
            }
        }
    }

    @Override
    public void reset() {
    }
}
