/*
 * Builds the main menu screen: a dithered background, a menu child scene with play, settings and
 * exit buttons placed by hand, and ten plant sprites that pop in and out while spinning. init also
 * prepares shared state. It counts launches in preferences and fills in default music and effect
 * volumes the first time, then applies those volumes to the engine. It starts the menu music if it
 * is not already playing and stores a new CountdownScene in the GameContext. Menu clicks come back
 * through onMenuItemClicked, which plays the click sound and then dispatches on the item id;
 * pausing this scene ends the process.
 */
package com.drake.game;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;

import com.drake.AngryPlantActivity;
import com.drake.hud.SettingsScene;
import com.drake.manager.GameContext;
import com.drake.manager.SceneManager;
import com.drake.scene.BaseScene;
import com.drake.scene.CookieConsentDialog;

import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;

/**
 * In this scene the Main menu is created and managed 
 *
 */
public final class MainMenuScene extends BaseScene implements MenuScene.IOnMenuItemClickListener {
	/**
	 * Item ids matched by the switch in onMenuItemClicked; the SpriteMenuItem constructors below
	 * must use these same values.
	 */
	private static final int MENU_PLAY = 0;
	private static final int MENU_EXIT = 2;
	private static final int MENU_SETTINGS = 3;
	private static final int MENU_RATEUS = 4;
	private static final int MENU_STORE = 6;

	/**
	 * Kept in a field so the settings scene can be given the menu it replaces.
	 */
	private MenuScene menuScene;
	private SharedPreferences preferences;
	private Music music;

	@Override
	public void init() {

		// With binding on, after an action-down lands on a touch area the following move and up
		// events go to that same area, even if the finger slides off it.
		setTouchAreaBindingOnActionDownEnabled(true);

		Sprite background = new Sprite(600, 352,
				AngryPlantActivity.CAMERA_WIDTH, AngryPlantActivity.CAMERA_HEIGHT, context.backgroundRegion, vertexBufferObjectManager) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				// Dithering is switched on just for this sprite's draws, which softens color
				// banding in the full-screen background.
				pGLState.enableDither();
			}
		};
		attachChild(background);

		menuScene = new MenuScene(camera);
		SpriteMenuItem playMenuItem = new SpriteMenuItem(MENU_PLAY, context.playButtonRegion, vertexBufferObjectManager);
		// The decorator scales the button to 1.1 while it is selected and back to 1 otherwise.
		IMenuItem play = new ScaleMenuItemDecorator(playMenuItem, 1.1f, 1);
		SpriteMenuItem settingsMenuItem = new SpriteMenuItem(MENU_SETTINGS, context.settingsButtonRegion, vertexBufferObjectManager);
		IMenuItem settings = new ScaleMenuItemDecorator(settingsMenuItem, 1.1f, 1);
		SpriteMenuItem exitMenuItem = new SpriteMenuItem(MENU_EXIT, context.exitButtonRegion, vertexBufferObjectManager);
		IMenuItem exit = new ScaleMenuItemDecorator(exitMenuItem, 1.1f, 1);

		menuScene.addMenuItem(play);
		menuScene.addMenuItem(settings);
		menuScene.addMenuItem(exit);

		// The menu animator's layout is built before the hand placement below, so the setPosition
		// calls are the last positions applied.
		menuScene.buildAnimations();

		// Turning the background off lets the background sprite and plants of the main scene show
		// through the menu child scene.
		menuScene.setBackgroundEnabled(false);

		play.setPosition(600, 130);
		settings.setPosition(880, 130);
		exit.setPosition(320, 130);

		menuScene.setOnMenuItemClickListener(this);

		// Xpos and Ypos are paired by index, so both arrays must keep the same length; the loop
		// runs over Xpos.length.
		float Xpos[] = { 410, 314, 450, 530, 670, 750, 890, 640, 320, 790 };
		float Ypos[] = { 530, 370, 430, 370, 460, 370, 470, 360, 460, 450 };

		for (int i = 0; i < Xpos.length; i++) {
			AnimatedSprite plant = new AnimatedSprite(Xpos[i], Ypos[i], context.animatedRegion, vertexBufferObjectManager);
			// Starting at scale 0 keeps each plant invisible until its first grow step.
			plant.setScale(0);
			attachChild(plant);
			Random rnd = new Random();
			// Each plant waits, grows from 0 to 0.35 in 0.6 seconds, shrinks back to 0 in 0.6
			// seconds and loops. The delay is drawn once per plant: nextInt(2)+1 is 1 or 2 and
			// nextFloat()+1 lies in [1,2), so delays lie in [1,4) seconds, e.g. 2 × 1.5 = 3
			// seconds; every loop repeats that same delay.
			plant.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier((rnd.nextInt(2) + 1) * (rnd.nextFloat() + 1)), new ScaleModifier(0.6f, 0, 0.35f),
					new ScaleModifier(0.6f, 0.35f, 0, new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
						}

					}))));
			// Rotates by an angle in [1,3) degrees every 0.06 seconds, looping, for a steady spin;
			// e.g. 2.4 degrees per step is 40 degrees per second.
			plant.registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.06f, (rnd.nextInt(2) + 1) + rnd.nextFloat())));
		}

		// Setting the menu as child scene makes its items visible and clickable above this scene.
		this.setChildScene(menuScene);

		// Clears any entity the camera was following, so the menu view stays fixed.
		camera.setChaseEntity(null);

		preferences = GameContext.getContext().activity.getSharedPreferences("sound", 0);
		// Mode 0 is private preferences; the counter goes up by one on every init of this scene.
		preferences.edit().putInt("firstStart", preferences.getInt("firstStart", 0) + 1).commit();

		// The default -100 marks a missing value. Any negative or missing volume is replaced once,
		// by 0.2 for music and 1.0 for effects, so the reads below with a fallback of 1.0 find a
		// stored value.
		if (preferences.getFloat("sound_music", -100) < 0) {
			preferences.edit().putFloat("sound_music", 0.2f).commit();
		}
		if (preferences.getFloat("sound_effects", -100) < 0) {
			preferences.edit().putFloat("sound_effects", 1.0f).commit();
		}

		GameContext.getContext().engine.getMusicManager().setMasterVolume(preferences.getFloat("sound_music", 1.0f));
		GameContext.getContext().engine.getSoundManager().setMasterVolume(preferences.getFloat("sound_effects", 1.0f));

		new CookieConsentDialog(context.activity);

		music = GameContext.getContext().menuMusic;
		if (music != null) {
			// The isPlaying check keeps a second play call from being made on music that is
			// already running.
			if (!music.isPlaying()) {
				music.play();
			}
		}

		activity.getSharedPreferences("facebook", 0);

		// The countdown scene is created here and kept in the shared GameContext for other scenes
		// to use.
		GameContext.getContext().countdownScene = new CountdownScene(context, vertexBufferObjectManager);

		SharedPreferences playGamesPrefs = GameContext.getContext().activity.getSharedPreferences("play_games", 0);
		// A separate launch counter kept in its own preference file, also raised by one per init.
		playGamesPrefs.edit().putInt("timesPlayedGP", playGamesPrefs.getInt("timesPlayedGP", 0) + 1).commit();
	}

	@Override
	public void pause() {
		// Pausing the main menu ends the whole process after the activity's prepareExit runs.
		context.activity.prepareExit();
		System.exit(0);
	}

	@Override
	public int getSceneId() {
		return SceneManager.Stage.mainMenu;
	}

	@Override
	public void resume() {
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		// The click sound plays for every item id, including ids the switch does not handle.
		if (context.clickSound != null) {
			context.clickSound.play();
		}

		Activity ctx = this.activity;
		switch (pMenuItem.getID()) {

		case MENU_SETTINGS:
			// The settings scene replaces the menu as child scene; it receives this scene and the
			// menu scene.
			setChildScene(new SettingsScene(vertexBufferObjectManager, this, menuScene));
			return true;
		case MENU_EXIT:
			System.exit(0);

			return true;
		case MENU_PLAY:
			// New game state is set up before the scene manager switches the engine away from this
			// scene.
			GameContext.getContext().startNewGame();
			SceneManager.getInstance().transitionToMenu(engine);
			return true;
		case 1:
			return true;
		case MENU_RATEUS:
			// Opens this app's own store page, built from the package name with a market details
			// URI.
			ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName())));
			return true;
		case MENU_STORE:
			ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:2131165275")));
			return true;
		// Unknown ids return false, telling the menu scene the click was not handled.
		default:
			return false;
		}
	}

	@Override
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		// Intentionally do nothing
		return false;
	}

}
