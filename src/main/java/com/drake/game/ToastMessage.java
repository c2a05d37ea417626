/*
 * Runnable that shows a long toast with the given message on the store's activity, posted to the
 * UI thread by PurchaseSprite.
 */
package com.drake.game;

import android.widget.Toast;

final class ToastMessage implements Runnable {

	private StoreScene storeScene;
	private String message;

	ToastMessage(StoreScene storeScene, String message) {
		this.storeScene = storeScene;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(storeScene.gameContext.activity, message, Toast.LENGTH_LONG)
				.show();
	}
}
