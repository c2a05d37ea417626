/*
 * Leaves the overlay for the following level. On an accepted release it resets the camera bounds,
 * stops the chase and centres the camera at (600, 352). It then resets GameContext and the
 * LevelScene, turns touch off and hands level + 1 to SceneManager.transitionToLevel.
 */
package com.drake.hud;

import com.drake.AngryPlantActivity;
import com.drake.game.LevelScene;
import com.drake.manager.GameContext;
import com.drake.manager.SceneManager;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Moves on to finishedLevel + 1. It uses the same press-then-release and input-lock rule as
 * ReplayButton.
 */
final class NextLevelButton  extends ButtonSprite
{
    /**
     * Supplies the camera and engine. LevelCompleteScene passes GameContext.getContext() here.
     */
    private GameContext resources;
    private LevelScene game;
    /**
     * 1-based number of the level just finished.
     */
    private int level;
    private boolean pressed = false;
    /**
     * Read only for inputEnabled, which stays false during the 2.5 s lock.
     */
    private LevelCompleteScene scene;

    NextLevelButton(LevelCompleteScene parent, float x, float y, ITiledTextureRegion textureRegion, VertexBufferObjectManager vertexManager,
            GameContext res, LevelScene gameScene, int finishedLevel)
    {
        super(x, -20, textureRegion, vertexManager);
        scene = parent;
        resources = res;
        game = gameScene;
        level = finishedLevel;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
            float pTouchAreaLocalY)
    {
        super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        if(pSceneTouchEvent.isActionDown())
        {
            if(GameContext.getContext().clickSound != null)
                GameContext.getContext().clickSound.play();
            pressed = true;
        } else
            if(pSceneTouchEvent.isActionUp() && pressed && scene.inputEnabled)
            {
                // Unlike LevelSelectButton, this path does not touch the HUD; LevelCompleteScene
                // has already set it to null.
                resources.camera.setBounds(0.0F, 0.0F, AngryPlantActivity.CAMERA_WIDTH, AngryPlantActivity.CAMERA_HEIGHT);
                resources.camera.setChaseEntity(null);
                resources.camera.setCenter(600.0F, 352.0F);
                GameContext.getContext().resetGameState();
                game.reset();
                GameContext.getContext().touchEnabled = false;
                SceneManager.getInstance().transitionToLevel(resources.engine, level + 1);
            }
        // Every touch is reported as handled, including ignored releases.
        return true;
    }

}
