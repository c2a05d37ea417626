/*
 * Overlay store scene. It reads the coin balance, builds one card per item from parallel arrays
 * (image, title, price and a PurchaseSprite), adds a CloseButton and registers itself in
 * GameContext. Dragging horizontally moves the card container between scrollMinX and scrollMaxX.
 * Both buttons read and change this scene's package-private fields (coins, prefs, coinsText,
 * clickEnabled, the item arrays, previousScene), so those fields are the shared state.
 * refreshCoins reloads the balance from preferences.
 */
package com.drake.game;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import con.titane.dramonworld.adventures.R;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

import com.drake.manager.GameContext;

public final class StoreScene extends Scene {

	BoundCamera camera;

	GameContext gameContext;

	boolean hasHud;

	/**
	 * The scene this store is shown over as a child; CloseButton clears that child.
	 */
	Scene previousScene;

	private VertexBufferObjectManager bufferManager;

	private int startPosition;

	Music music;

	/**
	 * Initialized before the item arrays below, whose initializers call getString on it, so this
	 * field must stay above them.
	 */
	private Activity activity = GameContext.getInstance().activity;

	/**
	 * In-memory balance, saved to prefs under "coinsCollectedGP" by PurchaseSprite and reread by
	 * refreshCoins.
	 */
	int coins = 0;

	Text coinsText;

	SharedPreferences prefs;

	// indicates if overlay scene can be clicked
	boolean clickEnabled = true;

	// store items
	private String[] itemTitles = new String[] { activity.getString(R.string.store_20_coins),
			activity.getString(R.string.store_tapjoy_coins), activity.getString(R.string.store_strawberry),
			activity.getString(R.string.store_lollipop), activity.getString(R.string.store_shield),
			activity.getString(R.string.store_show_hidden) };

	/**
	 * All item arrays are parallel, indexed 0..5; these price strings are display-only, and the
	 * real costs are in itemCosts.
	 */
	private String[] itemPrices = new String[] { activity.getString(R.string.store_free),
			activity.getString(R.string.store_free_tapjoy), activity.getString(R.string.store_200_coins),
			activity.getString(R.string.store_300_coins), activity.getString(R.string.store_250_coins),
			activity.getString(R.string.store_300_coins) };

	// null if permanent unlock
	String[] itemRewardKeys = new String[] { "WATCH_VIDEO_REWARDED", "TAPJOY_OFFERWALL",
			null, null, null, null };

	/**
	 * Tile indices into storeItemsRegion; both reward items use tile 8.
	 */
	private int[] itemTileIndices = new int[] { 8, 8, 1, 2, 3, 4 };

	/**
	 * Zero for the two reward items, which never reach the coin path in PurchaseSprite.
	 */
	int[] itemCosts = new int[] { 0, 0, 200, 300, 250, 300 };

	/**
	 * Keys written as true to unlockPrefs on purchase; null for reward items.
	 */
	String[] itemUnlockKeys = new String[] { null, null, "mushroom",
			"flower", "star", "hidden_block" };

	private boolean onlyRewardItems = false;

	// left scroll position holders
	private float scrollMinX, scrollMaxX, scrollOriginX, touchDownX = 0, scrollX;

	// container for item buttons
	private Entity itemContainer;

	public StoreScene(BoundCamera camera, GameContext gameContext,
			VertexBufferObjectManager bufferManager, Scene previousScene,
			Engine engine, boolean hasHud, int startPosition, Music music, boolean onlyRewardItems) {
		this.hasHud = hasHud;
		this.camera = camera;
		this.gameContext = gameContext;
		this.bufferManager = bufferManager;
		this.previousScene = previousScene;
		this.startPosition = startPosition;
		this.music = music;

		// Mark store as active
		gameContext.storeOpen = true;

		// Coin balance lives in "play_games". Item unlocks live in "in_app_billing_prefs", the
		// local unlockPrefs below.
		prefs = GameContext.getInstance().activity.getSharedPreferences(
				"play_games", Context.MODE_PRIVATE);

		// Collected coins from Google Play games
		coins = prefs.getInt("coinsCollectedGP", 0);
		
		this.onlyRewardItems = onlyRewardItems;
		
		SharedPreferences unlockPrefs = gameContext.activity.getSharedPreferences(
				"in_app_billing_prefs", Context.MODE_PRIVATE);

		// Horizontal spacing between cards: card x = position * 260 + 150, giving 150, 410, 670
		// and so on.
		float itemOffset = 260;

		Rectangle itemRect;

		TiledSprite itemSprite;

		Text text;

		// Created at the scene's position before setPosition moves the scene, and scrollMaxX
		// records that x as the rightmost container position allowed.
		itemContainer = new Entity(this.getX(), this.getY());

		scrollMaxX = itemContainer.getX();

		// Shifts the scene so local point (600, 352) sits at the camera centre.
		this.setPosition(this.camera.getCenterX() - 600,
				this.camera.getCenterY() - 352);

		this.setBackgroundEnabled(false);

		// The 5000-wide background; startPosition below moves its x in steps of 1250.
		Sprite sprite = new Sprite(2475, 352, 5000, 730,
				this.gameContext.storeBackgroundRegion, this.bufferManager) {
			@Override
			protected final void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};

		this.attachChild(sprite);

		this.attachChild(itemContainer);

		// The long placeholder reserves enough characters in the Text buffer for later setText
		// calls with larger balances.
		coinsText = new Text(
				600,
				650,
				this.gameContext.bodyFont,
				this.gameContext.activity.getString(R.string.coins) + " XXXXXXXXXXXXXXXXX"
						+ String.valueOf(coins), this.gameContext.vertexBufferObjectManager);

		coinsText.setText(this.gameContext.activity.getString(R.string.coins) + " "
				+ String.valueOf(coins));
		this.attachChild(coinsText);

		// Example: startPosition 1 gives x 1225, and any value other than 0, 1 or 2 gives -1275.
		if (this.startPosition == 0)
			sprite.setX(2475);
		else if (this.startPosition == 1)
			sprite.setX(1225);
		else if (this.startPosition == 2)
			sprite.setX(-25);
		else
			sprite.setX(-1275);
		
		// Counts only the cards shown, while i indexes the arrays, so skipped items leave no gaps
		// and each PurchaseSprite still gets its array index.
		int itemPosition = 0;
		
		// Add a button for each store item
		for (int i = 0; i < itemRewardKeys.length; i++) {
			
			// When only reward items are shown, skip everything but tapjoy and video rewarding options
			if (onlyRewardItems && (itemRewardKeys[i] == null || !(itemRewardKeys[i].equals("TAPJOY_OFFERWALL") || itemRewardKeys[i].equals("WATCH_VIDEO_REWARDED")))) continue;

			itemRect = new Rectangle(itemPosition * itemOffset + 150, 400, 220, 400, this.bufferManager);

			itemRect.setColor(Color.BLACK);
			itemRect.setAlpha(0.5f);
			itemContainer.attachChild(itemRect);

			// Child positions are local to the 220x400 card: image at 2/3 height (about 267),
			// title at 7/8 (350), price at 3/8 (150), button at 1/8 (50).
			itemSprite = new TiledSprite(itemRect.getWidth() / 2.0f,
					(itemRect.getHeight() / 6.0f) * 4.0f, gameContext.storeItemsRegion,
					bufferManager);
			itemSprite.setCurrentTileIndex(itemTileIndices[i]);

			itemSprite.setScale(1.4f);

			itemRect.attachChild(itemSprite);

			text = new Text(itemRect.getWidth() / 2.0f,
					(itemRect.getHeight() / 8.0f) * 7.0f,
					this.gameContext.bodyFont, itemTitles[i], new TextOptions(
							HorizontalAlign.CENTER), this.bufferManager);

			text.setScale(0.7f);
			itemRect.attachChild(text);

			text = new Text(itemRect.getWidth() / 2.0f,
					(itemRect.getHeight() / 8.0f) * 3.0f,
					this.gameContext.bodyFont, itemPrices[i], new TextOptions(
							HorizontalAlign.CENTER), this.bufferManager);

			text.setScale(0.7f);
			itemRect.attachChild(text);


			PurchaseSprite buttonSprite = new PurchaseSprite(this,
					itemRect.getWidth() / 2.0f,
					itemRect.getHeight() / 8.0f, gameContext.buyButtonRegion,
					this.bufferManager, i, unlockPrefs);

			// The button is registered as a scene touch area; without this it would receive no
			// touches.
			this.registerTouchArea(buttonSprite);

			itemRect.attachChild(buttonSprite);

			// Reassigned for each card, so the last card sets the limit. Example: with six cards
			// the last is at x 1450, so scrollMinX = -(1450 - 1200 + 150) = -400.
			scrollMinX = -((itemRect.getX() - 1200) + 150);
			
			itemPosition++;
		}

		// Close/back button
		ButtonSprite buttonSprite = new CloseButton(this, 600f, 85f, this.gameContext.closeButtonRegion, bufferManager);
		buttonSprite.setScale(0.7f);
		this.registerTouchArea(buttonSprite);
		this.attachChild(buttonSprite);

		// Store reference to scene in game context
		gameContext.storeScene = this;

		// Binding on action down keeps delivering move and up events to the pressed area, so a
		// button still sees its release after the finger drifts.
		this.setTouchAreaBindingOnActionDownEnabled(true);
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionDown()) {
			// The finger x and container x at the press are the reference points for the drag.
			touchDownX = pSceneTouchEvent.getX();
			scrollOriginX = itemContainer.getX();
		} else if (pSceneTouchEvent.isActionUp()) {
			// touchDownX of 0 means no drag is in progress, and move events are ignored until the
			// next press.
			touchDownX = 0;
		} else if (pSceneTouchEvent.isActionMove() && touchDownX > 0) {
			// Example: a press at 800 with the container at 0, then a move to 700, gives scrollX
			// -100, so the content follows the finger left, clamped at scrollMinX; rightward drags
			// clamp at scrollMaxX.
			scrollX = scrollOriginX - (touchDownX - pSceneTouchEvent.getX());
			if (scrollX < scrollOriginX) {
				if (scrollX >= scrollMinX)
					itemContainer.setX(scrollX);
				else
					itemContainer.setX(scrollMinX);
			} else {
				if (scrollX <= scrollMaxX)
					itemContainer.setX(scrollX);
				else
					itemContainer.setX(scrollMaxX);
			}
		}

		// Touch areas get the event after scrolling is handled.
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	
	public final void refreshCoins() {
		// Replaces the in-memory balance with the saved one before redrawing the label.
		coins = prefs.getInt("coinsCollectedGP", 0);
		coinsText.setText(gameContext.activity.getString(R.string.coins) + " " + String.valueOf(coins));
	}
}
