/*
 * Leaderboard counterpart of AchievementsButton on the level-complete overlay. On a release that
 * follows a press it launches the intent from b_2.f.a for result when playGamesClient.d() is true,
 * and otherwise calls playGamesClient.b().
 */
package com.drake.hud;

import com.drake.manager.GameContext;
import com.google.android.gms.games.b_2;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class LeaderboardButton  extends ButtonSprite{

    /**
     * Kept only to read its apiClient when the intent is built.
     */
    private LevelCompleteScene scene;
    private boolean pressed = false;

    LeaderboardButton(LevelCompleteScene parent, float x, float y, ITiledTextureRegion textureRegion, VertexBufferObjectManager vertexManager)
    {
        super(x, 520, textureRegion, vertexManager);
        scene = parent;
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
        } else if(pSceneTouchEvent.isActionUp() && pressed)
        {
            pressed = false;
            if( GameContext.getContext().playGamesClient.d())
            {
                // apiClient was copied from playGamesClient when the overlay was built. Request
                // code 123456 differs from the achievements button's 1234567, so a result can be
                // matched to its button.
                GameContext.getContext().activity.startActivityForResult(
                    b_2.f.a(scene.apiClient),
                    123456);
            }
            else
                GameContext.getContext().playGamesClient.b();
        }
        return true;
    }

}
