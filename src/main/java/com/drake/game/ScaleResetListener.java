/*
 * A modifier listener that sets the level's scoreIcon back to scale 1 when the modifier it is
 * registered with finishes; the start event does nothing.
 */
package com.drake.game;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

final class ScaleResetListener implements IEntityModifier.IEntityModifierListener {
    private LevelScene level;

    ScaleResetListener(LevelScene level) {
        this.level = level;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        level.scoreIcon.setScale(1f);
    }
}
