/*
 * One-shot callback that carries a LevelScene and level number into the countdown. It swaps the
 * level's child scene for the shared countdown scene, starts it, then calls
 * LevelScene.onCountdownFinished with the same level.
 */
package com.drake.game;

import com.drake.manager.GameContext;
import com.drake.manager.SceneManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Timer callback: drops the current child scene, then shows the countdown scene and starts it with
 * the stored level and the scene's music.
 */
final class CountdownTimerCallback implements ITimerCallback
{
	private LevelScene levelScene;
	private int level;
	
	CountdownTimerCallback(LevelScene levelScene, int level)
	{
		this.levelScene = levelScene;
		this.level = level;
	}
	@Override
	public final void onTimePassed(final TimerHandler pTimerHandler)
	{
		// Clearing first leaves the level with only one child scene.
		this.levelScene.clearChildScene();
		
		SceneManager.getInstance().loadingScene.setX(0);
	
		// With these flags the level stays drawn underneath, but its updates and touches are
		// blocked while the countdown shows.
		this.levelScene.setChildScene(GameContext.getInstance().countdownScene, false, true, true);
		
		GameContext.getInstance().countdownScene.startCountdown(this.levelScene, this.levelScene.music, this.level);
		LevelScene.onCountdownFinished(levelScene);

	}
}
