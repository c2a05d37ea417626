/*
 * Listens to the balloon's arrival move. When that modifier finishes, it registers
 * TriggerBlockBalloonUpdateHandler on the balloon, so the ride check starts only once the move has
 * ended; nothing happens when the move starts.
 */
package com.drake.game;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

final class TriggerBlockBalloonListener implements
IEntityModifier.IEntityModifierListener {
    /**
     * The update handler reads both fields to reach the scene and the balloon.
     */
    final TriggerBlock owner;
    final Sprite balloon;

    TriggerBlockBalloonListener(TriggerBlock block, Sprite balloon) {
        this.owner = block;
        this.balloon = balloon;
    }

    @Override
    public final void onModifierFinished(
            final IModifier<IEntity> pModifier, final IEntity pItem) {
        this.balloon.registerUpdateHandler(new TriggerBlockBalloonUpdateHandler(this));
    }

    @Override
    public final void onModifierStarted(
            final IModifier<IEntity> pModifier, final IEntity pItem) {
    }
}
