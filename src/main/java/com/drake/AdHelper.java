/*
 * Static helper with no instances; it forwards the store's rewarded-video request to the ad
 * controller held by the running activity.
 */
package com.drake;

import com.drake.manager.GameContext;

/**
 * Entry point of the store's "watch a video" item.
 */
public final class AdHelper {
	private AdHelper() {
	}

	/** Asks the ad service for a rewarded video; nothing is credited unless one is shown. */
	public static void showRewardedVideo(boolean preload) {
		// Needs GameContext's activity to be set, which AngryPlantActivity.onCreateEngine does.
		GameContext.getInstance().activity.adController.showRewardedVideo();
	}
}
