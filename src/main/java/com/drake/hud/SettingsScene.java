/*
 * Builds a half-transparent overlay scene with two volume sliders and a back button, placed as a
 * child scene over the scene passed in. Slider positions come from the private "sound" preferences
 * when the scene is built. Dragging a slider changes the engine's sound or music master volume
 * live. Lifting the finger writes the new level back under "sound_effects" or "sound_music". All
 * controls are attached to the background rectangle, while touches are registered on this scene
 * itself.
 */
package com.drake.hud;

import android.content.Context;
import android.content.SharedPreferences;

import com.drake.manager.GameContext;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public final class SettingsScene extends Scene {
	private Text effectsLabel;
	private Text musicLabel;
	private Rectangle background;
	private float centerX;
	/**
	 * Left and right slider limits, 400 units apart; package-visible so the anonymous slider
	 * classes read them directly. Volume 0 maps to minX and volume 1 maps to maxX.
	 */
	int minX;
	int maxX;
	/**
	 * Vertical anchor that the panels, sliders, labels and back button are all offset from.
	 */
	private float baseY;

	private ButtonSprite effectsSlider;
	private ButtonSprite musicSlider;
	private SharedPreferences preferences;
	MenuScene menuScene;

	public SettingsScene(VertexBufferObjectManager pVBOM, final Scene scene, MenuScene menuScene) {
		baseY = 400f;
		setBackgroundEnabled(false);
		this.menuScene = menuScene;
		preferences = GameContext.getInstance().activity
				.getSharedPreferences("sound",
						Context.MODE_PRIVATE);
		// With binding on, the area that received ACTION_DOWN keeps getting the following move and
		// up events even after the finger leaves its bounds, so a drag keeps reaching its slider.
		setTouchAreaBindingOnActionDownEnabled(true);
		final GameContext gameContext = GameContext.getInstance();
		final float CAMERA_WIDTH = gameContext.screenWidth;
		final float CAMERA_HEIGHT = gameContext.screenHeight;
		centerX = CAMERA_WIDTH / 2f;
		background = new Rectangle(0f, 0f, CAMERA_WIDTH, CAMERA_HEIGHT, pVBOM);
		background.setColor(Color.BLACK);
		background.setAlpha(0.5f);
		attachChild(background);

		// Effects panel sits above the music panel; each slider below shares its panel's y.
		final Sprite effectsPanel = new Sprite(centerX, baseY + 280,
				GameContext.getInstance().panelRegion, pVBOM);
		final Sprite musicPanel = new Sprite(centerX, baseY + 115,
				GameContext.getInstance().panelRegion, pVBOM);

		background.attachChild(effectsPanel);
		background.attachChild(musicPanel);

		ButtonSprite backButton = new ButtonSprite(centerX, baseY - 130f,
				gameContext.buttonRegion, gameContext.vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The base handler runs first so the button's pressed state updates. Its result is
				// discarded and true is returned, so every touch on the button is consumed.
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);

				if (pSceneTouchEvent.isActionUp()) {
					gameContext.engine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							// Replaces the parent scene's child, this settings overlay, with the
							// stored menu scene. The swap is posted to the engine's update thread
							// rather than run inside the touch callback.
							scene.setChildScene(SettingsScene.this.menuScene);
						}

					});
				} else if (pSceneTouchEvent.isActionDown()) {
					// clickSound stays null if loadResources hit an IOException before loading it,
					// hence the check.
					if (GameContext.getInstance().clickSound != null) {
						GameContext.getInstance().clickSound.play();
					}
				}
				return true;
			}
		};

		// Slider range spans 200 px on each side of the horizontal center
		minX = (int) (centerX - 200f);
		maxX = (int) (centerX + 200f);

		// The start x maps the stored volume onto the track. For example, centerX 400 and a stored
		// 0.5 give 0.5*400 + 200 = 400, the middle of the track.
		effectsSlider = new ButtonSprite(preferences.getFloat(
				"sound_effects", 1f) * 400f + (centerX - 200f), baseY + 280,
				GameContext.getInstance().sliderRegion,
				GameContext.getInstance().vertexBufferObjectManager) {
			// Set on ACTION_DOWN and cleared on any event that is neither down nor move, so moves
			// only count after a press on this slider.
			private boolean dragging = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					dragging = true;
				} else if (pSceneTouchEvent.isActionMove()) {
					// A move is applied only while the slider already lies in [minX, maxX]. The
					// new x is the touch x minus 300, clamped to that range. With minX 200 and
					// maxX 600, a touch at 750 gives x 450 and a volume of (450-200)/400 = 0.625.
					if (dragging && getX() >= minX && getX() <= maxX) {
						if (pSceneTouchEvent.getX() - 300f < minX) {
							this.setX(minX);
						} else if (pSceneTouchEvent.getX() - 300f > maxX) {
							this.setX(maxX);
						} else {
							this.setX(pSceneTouchEvent.getX() - 300f);
						}
						GameContext.getInstance().engine
								.getSoundManager()
								.setMasterVolume((getX() - minX) / 400f);

					}
				} else {
					// Any other event, such as up or cancel, ends the drag and stores the current
					// position as a 0..1 volume. commit() writes the value synchronously.
					dragging = false;
					float volume = (getX() - minX) / 400f;
					preferences.edit().putFloat("sound_effects", volume)
							.commit();
				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};

		// Same track mapping as the effects slider, but it drives the music manager and the
		// "sound_music" key.
		musicSlider = new ButtonSprite(preferences.getFloat(
				"sound_music", 1f) * 400f + (centerX - 200f), baseY + 115,
				GameContext.getInstance().sliderRegion,
				GameContext.getInstance().vertexBufferObjectManager) {
			private boolean dragging = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					dragging = true;
				} else if (pSceneTouchEvent.isActionMove()) {
					if (dragging && getX() >= minX && getX() <= maxX) {
						if (pSceneTouchEvent.getX() - 300f < minX) {
							this.setX(minX);
						} else if (pSceneTouchEvent.getX() - 300f > maxX) {
							this.setX(maxX);
						} else {
							this.setX(pSceneTouchEvent.getX() - 300f);
						}
						GameContext.getInstance().engine
								.getMusicManager()
								.setMasterVolume((getX() - minX) / 400f);
					}

				} else {
					dragging = false;
					float volume = (getX() - minX) / 400f;
					preferences.edit().putFloat("sound_music", volume)
							.commit();
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}

		};

		// Sliders and button are drawn as children of the background, but each must also be
		// registered as a touch area on this scene to receive touches.
		background.attachChild(effectsSlider);
		background.attachChild(musicSlider);
		registerTouchArea(effectsSlider);
		registerTouchArea(musicSlider);

		background.attachChild(backButton);
		registerTouchArea(backButton);

		final Camera cam = GameContext.getInstance().camera;

		// The positions are set again here. When no music value is stored, this places the music
		// slider at 0.3 of the track (x = centerX - 80) instead of at the constructor's default of
		// 1.
		musicSlider.setX(centerX - 200f
				+ preferences.getFloat("sound_music", 0.3f) * 400f);

		effectsSlider.setX(centerX - 200f
				+ preferences.getFloat("sound_effects", 1.0f) * 400f);
		// Also turns on touch binding for the parent scene that hosts this overlay.
		scene.setTouchAreaBindingOnActionDownEnabled(true);

		// Detaches any HUD from the camera and stops it following an entity while settings are
		// open.
		cam.setHUD(null);
		cam.setChaseEntity(null);

		// Each label sits 160 units left of centre and 56 to 57 units above its slider's y. Each
		// is drawn at 55% of the title font size.
		musicLabel = new Text(centerX - 160, baseY + 172, GameContext.getInstance().titleFont, "MFX",
				new TextOptions(HorizontalAlign.LEFT), GameContext.getInstance().vertexBufferObjectManager);
		musicLabel.setScale(0.55f);
		this.background.attachChild(musicLabel);

		effectsLabel = new Text(centerX - 160, baseY + 336, GameContext.getInstance().titleFont, "SFX",
				new TextOptions(HorizontalAlign.LEFT), GameContext.getInstance().vertexBufferObjectManager);
		effectsLabel.setScale(0.55f);
		this.background.attachChild(effectsLabel);

		// Moves this scene's origin to the camera centre, 20 units higher; every child is
		// positioned relative to it.
		this.setPosition(cam.getCenterX(), cam.getCenterY() + 20);
	}
}
