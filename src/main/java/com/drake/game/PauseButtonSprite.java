/*
 * A pause button placed at Y 668; the y argument is ignored. Releasing it moves the HUD to -5000,
 * pauses the menu and level music, and opens StoreScene as a child scene that is drawn over the
 * level while the level gets no updates or touches. Pressing it plays the click sound.
 */
package com.drake.game;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class PauseButtonSprite extends ButtonSprite {
    private LevelScene scene;

    PauseButtonSprite(LevelScene level, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbo)
    {
        super(x, 668f, region, vbo);
        this.scene = level;
    }

    @Override
    public boolean onAreaTouched (final TouchEvent touch, final float touchX,
                                  final float touchY) {
        if (touch.isActionUp()) {
            scene.camera.getHUD().setY(- 5000f);
            if (scene.context.musicEnabled) {
                // Any exception from pausing the menu music is caught and dropped, so the store
                // scene still opens.
                try {
                    scene.context.menuMusic.pause();
                } catch (Exception e) {

                }
            }
            if (scene.music != null) {
                scene.music.pause();
            }
            // Integer division: levelNumber 1 to 20 gives 0, 21 to 40 gives 1, 45 gives 2.
            scene.setChildScene(new StoreScene(scene.camera, scene.context, scene.vertexBufferObjectManager, scene, scene.engine,
                    true, (scene.levelNumber - 1) / 20, scene.music, true), false, true, true);
        } else if (touch.isActionDown()) {
            if (scene.context.clickSound != null) {
                scene.context.clickSound.play();
            }
        }
        // Every event is passed on to ButtonSprite so it can track its pressed and released state.
        return super.onAreaTouched(touch, touchX, touchY);
    }
}
