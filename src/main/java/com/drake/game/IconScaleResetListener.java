/*
 * A modifier listener that sets the level's coinIcon back to scale 1 when the modifier it is
 * registered with finishes; the start event does nothing.
 */
package com.drake.game;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

final class IconScaleResetListener implements IEntityModifier.IEntityModifierListener {
    private LevelScene level;

    IconScaleResetListener(LevelScene level) {
        this.level = level;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        level.coinIcon.setScale(1f);
    }
}
