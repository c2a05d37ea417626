// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: the game's life cycle, step by step through callbacks.
package org.andengine.ui;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public interface IGameInterface {
	EngineOptions onCreateEngineOptions();
	Engine onCreateEngine(EngineOptions engineOptions);
	void onCreateResources(OnCreateResourcesCallback callback) throws IOException;
	void onCreateScene(OnCreateSceneCallback callback) throws IOException;
	void onPopulateScene(Scene scene, OnPopulateSceneCallback callback) throws IOException;
	void onReloadResources() throws Exception;
	void onDestroyResources() throws Exception;
	void onGameCreated();
	void onResumeGame();
	void onPauseGame();
	void onGameDestroyed();

	interface OnCreateResourcesCallback {
		void onCreateResourcesFinished();
	}

	interface OnCreateSceneCallback {
		void onCreateSceneFinished(Scene scene);
	}

	interface OnPopulateSceneCallback {
		void onPopulateSceneFinished();
	}
}
