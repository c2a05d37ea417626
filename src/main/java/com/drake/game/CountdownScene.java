/*
 * Shows a translucent overlay with a count label between two black bars, then after a delay slides
 * the bars apart and hands play back to the game. The constructor builds the entities once.
 * startCountdown is called for each run and stores the parent scene and music. The finish callback
 * of the opening animation uses them to restart the music, clear the parent's child scene and mark
 * the game scene as started.
 */
package com.drake.game;

import con.titane.dramonworld.adventures.R;

import org.andengine.audio.music.Music;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

import com.drake.manager.GameContext;

public final class CountdownScene extends Scene {
    Scene parentScene;
    Music music;
    Rectangle topCurtain, bottomCurtain;
	private Text countText;

    public CountdownScene(GameContext game, VertexBufferObjectManager vertexBufferObjectManager) {
        this.setBackgroundEnabled(false);

        Rectangle background = new Rectangle(600, 350, 1200, 800, vertexBufferObjectManager);
        background.setColor(Color.WHITE);
        background.setAlpha(0.3f);
        this.attachChild(background);

        topCurtain = new Rectangle(600, 604, 1200, 200, vertexBufferObjectManager);
        topCurtain.setColor(Color.BLACK);

        bottomCurtain = new Rectangle(600, 100, 1200, 200, vertexBufferObjectManager);
        bottomCurtain.setColor(Color.BLACK);

        this.attachChild(topCurtain);
        this.attachChild(bottomCurtain);

        // The trailing digits make the first string long enough for later setText calls with the
        // prefix and a count, since an AndEngine Text's character capacity is fixed by its initial
        // text.
        countText = new Text(600, 352, game.bodyFont, game.activity.getString(R.string.count_down_scene_text)+" 99999999", new TextOptions(HorizontalAlign.CENTER), vertexBufferObjectManager);
        this.attachChild(countText);
    }

    public final void startCountdown(Scene parentScene, Music music,int startCount) {
        this.parentScene = parentScene;
        // Mark music for playing when curtains open
        this.music = music;

        countText.setText(GameContext.getContext().activity.getString(R.string.count_down_scene_text)+" " + startCount);

        // Bars go back to their closed positions so a reused scene starts covered again; at height
        // 200 the top bar spans 504 to 704 and the bottom bar 0 to 200.
        topCurtain.setY(604);
        bottomCurtain.setY(100);

        // One-shot 1.5 second delay; with the 1 second slide, music and play begin 2.5 seconds
        // after this call.
        this
				.registerUpdateHandler(new TimerHandler(
						1.5f,
						new ITimerCallback() {
							@Override
							public final void onTimePassed(TimerHandler pTimerHandler) {
								topCurtain.registerEntityModifier(new MoveYModifier(
										1.0f, topCurtain.getY(), topCurtain.getY()
												+ topCurtain.getHeight()));
								// Only this modifier has a listener, so the finish work runs once,
								// when both equal-length slides end (bottom bar 100 to -100, top
								// bar 604 to 804).
								bottomCurtain
										.registerEntityModifier(new MoveYModifier(
												1.0f, bottomCurtain.getY(),
												bottomCurtain.getY()
														- bottomCurtain.getHeight(),
												new IEntityModifierListener() {

													@Override
													public final void onModifierStarted(
															IModifier<IEntity> pModifier,
															IEntity pItem) {

													}

													@Override
													public final void onModifierFinished(
															IModifier<IEntity> pModifier,
															IEntity pItem) {
														if (CountdownScene.this.music != null) {
															// Rewinding first makes the track start from the
															// beginning even if it played before.
															CountdownScene.this.music.seekTo(0);
															CountdownScene.this.music.play();
														}
														CountdownScene.this.parentScene.clearChildScene();
														GameContext.getContext().gameScene.started = true;
														GameContext.getContext().engine
																.getCamera().getHUD().setY(0);
													}
												}));
							}
						}));

    }
}
