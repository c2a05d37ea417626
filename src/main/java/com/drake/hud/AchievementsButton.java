/*
 * A scaled Play Games button on the level-complete overlay. A touch-down plays the click sound and
 * arms the button, and the next release either starts an activity for result or calls
 * playGamesClient.b().
 */
package com.drake.hud;

import com.drake.manager.GameContext;
import com.google.android.gms.games.b_2;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Same flow as LeaderboardButton, but opens achievements with request code 1234567. The parent
 * argument is not kept.
 */
final class AchievementsButton extends ButtonSprite
{
    /**
     * Set on touch-down and cleared on the next release, so a release counts only after a press
     * that began on this button.
     */
    private boolean pressed = false;

    AchievementsButton(LevelCompleteScene parent, float x, float y, ITiledTextureRegion textureRegion, VertexBufferObjectManager vertexManager)
    {
        super(x, 520, textureRegion, vertexManager);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
            float pTouchAreaLocalY)
    {
        // The ButtonSprite handler runs first so the sprite's own pressed and normal visuals still
        // update; its return value is not used.
        super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        if(pSceneTouchEvent.isActionDown())
        {
            if(GameContext.getContext().clickSound != null)
                GameContext.getContext().clickSound.play();
            pressed = true;
        } else if(pSceneTouchEvent.isActionUp() && pressed)
        {
            // Cleared before branching, so one press leads to at most one launch or one b() call.
            pressed = false;
            // This path does not check the overlay's inputEnabled flag, so it responds during the
            // 2.5 s lock as well.
            if( GameContext.getContext().playGamesClient.d())
            {
                GameContext.getContext().activity.startActivityForResult(
                    b_2.e.a(GameContext.getContext().playGamesClient),
                    1234567);
            }
            else
                GameContext.getContext().playGamesClient.b();
        }
        return true;
    }

}
