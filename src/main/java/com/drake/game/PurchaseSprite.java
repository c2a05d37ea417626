/*
 * Buy button for one store item, backed by StoreScene's parallel item arrays. A press arms a click
 * by setting pressed and the scene-wide clickEnabled flag, and a timer clears that flag 0.3s
 * later. A release while both are still set runs the action. Reward items request offerwall
 * content or a rewarded video. Other items subtract their cost from the store's coins, save the
 * balance and an unlock flag, update the coin label and show a toast. Outside and cancel events
 * disarm the press.
 */
package com.drake.game;

import android.content.SharedPreferences;
import android.util.Log;

import com.drake.AdHelper;

import con.titane.dramonworld.adventures.R;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class PurchaseSprite extends ButtonSprite {

	// Game store scene reference
	final StoreScene storeScene;
	
	// Location of button sprite in store
	private int itemIndex;
	
	// Shared preferences for unlocking items
	private SharedPreferences unlockPrefs;
	
	// Flag for button press
	private boolean pressed = false;

	/**
	 * itemIndex indexes itemRewardKeys, itemCosts and itemUnlockKeys; unlockPrefs is the store's
	 * "in_app_billing_prefs" file.
	 */
	PurchaseSprite(StoreScene storeScene, final float pX, final float pY,
			final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager,
			int itemIndex, SharedPreferences unlockPrefs) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);

		this.storeScene = storeScene;
		this.itemIndex = itemIndex;
		this.unlockPrefs = unlockPrefs;
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent,
                        final float pTouchAreaLocalX,
                        final float pTouchAreaLocalY) {
		if (sceneTouchEvent.isActionDown()) {
			pressed = true;
			storeScene.clickEnabled = true;
			
			// start 0.3s timer; a release after it no longer counts as a click
			PurchaseSprite.this.registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
	            @Override
	            public void onTimePassed(final TimerHandler pTimerHandler) {
	            	storeScene.clickEnabled = false;
	            }
	        }));
		} else if (sceneTouchEvent.isActionUp()) {
			if (pressed && storeScene.clickEnabled) {
				if (storeScene.gameContext.clickSound != null)
					storeScene.gameContext.clickSound.play();
				
				// Handle reward based buy options
				if (storeScene.itemRewardKeys[itemIndex] != null) {
						if (storeScene.itemRewardKeys[itemIndex].equals("TAPJOY_OFFERWALL")) {
							storeScene.gameContext.activity.offerwallPlacement.requestContent();
						} else if (storeScene.itemRewardKeys[itemIndex].equals("WATCH_VIDEO_REWARDED")) {
							Log.e("Store", "Watch video");
							
							AdHelper.showRewardedVideo(false);
						}
					
				} else {
					// Handle buy for coins
					if (storeScene.coins >= storeScene.itemCosts[itemIndex]) {
						
						storeScene.coins = storeScene.coins - storeScene.itemCosts[itemIndex];
						
						// commit writes synchronously, so the lower balance is stored before the
						// unlock flag is set.
						storeScene.prefs.edit().putInt("coinsCollectedGP", storeScene.coins).commit();
					
						storeScene.coinsText.setText(storeScene.gameContext.activity
								.getString(R.string.coins)
								+ " "
								+ String.valueOf(storeScene.coins));
						
						// For example, index 2 stores "mushroom" = true.
						unlockPrefs.edit().putBoolean(storeScene.itemUnlockKeys[itemIndex], true).commit();
							
						// Toasts need the Android UI thread, so they are posted through
						// runOnUiThread rather than shown from the touch handler.
						storeScene.gameContext.activity
								.runOnUiThread(new ToastMessage(storeScene,
										storeScene.gameContext.activity
												.getString(R.string.store_purchase_successfull)));
					
					} else {
						storeScene.gameContext.activity
							.runOnUiThread(new ToastMessage(storeScene,
									storeScene.gameContext.activity
											.getString(R.string.store_purchase_no_coins)));
					}
				}
			}
		} else if (sceneTouchEvent.isActionOutside()) {
			pressed = false;
		} else if (sceneTouchEvent.isActionCancel()) {
			pressed = false;
		}

		// super runs after the purchase logic so the button tile still tracks the touch, and its
		// result is returned.
		return super.onAreaTouched(sceneTouchEvent, pTouchAreaLocalX,
				pTouchAreaLocalY);
	}
}
