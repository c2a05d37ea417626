// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: common state of entity modifiers: listeners (started on the
// first update, finished at the end), finished flag and auto-unregistering.
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
	private final ArrayList<IModifierListener<IEntity>> listeners = new ArrayList<>();
	private boolean autoUnregister = true;
	protected boolean mStarted, mFinished;

	protected EntityModifier(IEntityModifierListener listener) {
		if (listener != null) listeners.add(listener);
	}

	@Override public boolean isFinished() { return mFinished; }
	@Override public boolean isAutoUnregisterWhenFinished() { return autoUnregister; }
	@Override public void setAutoUnregisterWhenFinished(boolean autoUnregister) { this.autoUnregister = autoUnregister; }
	@Override public void addModifierListener(IModifierListener<IEntity> listener) { listeners.add(listener); }
	@Override public boolean removeModifierListener(IModifierListener<IEntity> listener) { return listeners.remove(listener); }

	@Override
	public void reset() {
		mStarted = false;
		mFinished = false;
	}

	protected void fireStarted(IEntity item) {
		mStarted = true;
		// Listeners are called in the order they were added, over a copy so one may remove itself;
		// AndEngine's BaseModifier calls them last-added first.
		for (IModifierListener<IEntity> l : new ArrayList<>(listeners)) l.onModifierStarted(this, item);
	}

	protected void fireFinished(IEntity item) {
		mFinished = true;
		for (IModifierListener<IEntity> l : new ArrayList<>(listeners)) l.onModifierFinished(this, item);
	}
}
