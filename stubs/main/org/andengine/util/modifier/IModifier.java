// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a time-based change applied to an item.
package org.andengine.util.modifier;

/**
 * Unlike AndEngine's IModifier, this stub declares no deepCopy method.
 */
public interface IModifier<T> {
	/** Advances by up to secondsElapsed; returns the seconds actually used. */
	float onUpdate(float secondsElapsed, T item);
	void reset();
	boolean isFinished();
	float getDuration();
	float getSecondsElapsed();
	boolean isAutoUnregisterWhenFinished();
	void setAutoUnregisterWhenFinished(boolean autoUnregister);
	void addModifierListener(IModifierListener<T> listener);
	boolean removeModifierListener(IModifierListener<T> listener);

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> modifier, T item);
		void onModifierFinished(IModifier<T> modifier, T item);
	}
}
