/*
 * Returns from the level-complete overlay to the menu. On a release after a press, and only once
 * the overlay's inputEnabled is true, it clears the HUD and restores the camera bounds and centre.
 * It then sets startPage to the finished level's world, resets GameContext and the LevelScene,
 * turns touch off and asks SceneManager to show the menu.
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

final class LevelSelectButton extends ButtonSprite
{
    private GameContext resources;
    private LevelScene game;
    /**
     * 1-based number of the level just finished, used only to choose the menu page.
     */
    private int level;
    /**
     * Set on touch-down. A release during the input lock leaves it true, so a later release can
     * still go through.
     */
    private boolean pressed = false;
    private LevelCompleteScene scene;

    LevelSelectButton(LevelCompleteScene parent, float x, float y, ITiledTextureRegion textureRegion, VertexBufferObjectManager vertexManager,
            GameContext res, int finishedLevel, LevelScene gameScene)
    {
        super(x, -20, textureRegion, vertexManager);
        scene = parent;
        resources = res;
        level = finishedLevel;
        game = gameScene;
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
                // The camera returns to fixed bounds and the centre (600, 240) before the menu is
                // shown.
                resources.camera.setHUD(null);
                resources.camera.setBounds(0.0F, 0.0F, AngryPlantActivity.CAMERA_WIDTH, AngryPlantActivity.CAMERA_HEIGHT);
                resources.camera.setChaseEntity(null);
                resources.camera.setCenter(600.0F, 240.0F);
                // startPage is the 0-based world: level 40 gives 39/20 = 1.
                GameContext.getContext().startPage = (level - 1) / 20;
                GameContext.getContext().resetGameState();
                game.reset();
                GameContext.getContext().touchEnabled = false;
                SceneManager.getInstance().transitionToMenu(resources.engine);
            }
        // Every touch is reported as handled, whether or not it led to a transition.
        return true;
    }



}
