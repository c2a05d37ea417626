/*
 * Replays the level just finished from the overlay. A touch-down plays the click sound and arms
 * the button. A later release, accepted only once the overlay's inputEnabled is true, restores the
 * camera bounds, stops the chase and centres the camera at (600, 352). It then resets the
 * LevelScene, turns touch off and asks SceneManager.enterLevel for the same level.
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

final class ReplayButton extends ButtonSprite {
    private LevelScene game;
    private int level;
    private GameContext resources;
    private LevelCompleteScene scene;
    /**
     * Set on touch-down and not cleared by this class.
     */
    private boolean pressed;

    ReplayButton(LevelCompleteScene parent, float x, float y, ITiledTextureRegion textureRegion,
                 VertexBufferObjectManager vertexManager, GameContext res,
                 LevelScene gameScene, int finishedLevel) {
        super(x, -20, textureRegion, vertexManager);
        pressed = false;
        scene = parent;
        resources = res;
        game = gameScene;
        // 1-based number of the level just finished, which is passed on unchanged.
        this.level = finishedLevel;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float
        pTouchAreaLocalY)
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
                resources.camera.setBounds(0.0F, 0.0F, AngryPlantActivity.CAMERA_WIDTH, AngryPlantActivity.CAMERA_HEIGHT);
                resources.camera.setChaseEntity(null);
                resources.camera.setCenter(600.0F, 352.0F);
                // Only the LevelScene is reset here; GameContext.resetGameState(), which the
                // next-level and level-select buttons call, is not.
                game.reset();
                GameContext.getContext().touchEnabled = false;
                // enterLevel receives the finished level itself, whereas NextLevelButton passes
                // level + 1 to transitionToLevel.
                SceneManager.getInstance().enterLevel(resources.engine, level);
            }
        return true;
    }
}
