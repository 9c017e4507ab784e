/*
 * Plain stand-in for AndEngine, written for this project from its callers: a modifier that runs
 * for a duration and calls onModifierFinished once when it is done.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
	private final float mDuration;
	private float mSecondsElapsed;
	protected boolean mFinished;

	protected EntityModifier(final float pDuration) {
		mDuration = pDuration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		final float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		onModifierProgress(pItem, mDuration == 0 ? 1 : mSecondsElapsed / mDuration);
		if (mSecondsElapsed >= mDuration) {
			mFinished = true;
			onModifierFinished(pItem);
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mFinished = false;
	}

	/** @param pPercentage how much of the duration has passed, from 0 to 1. */
	protected void onModifierProgress(final IEntity pItem, final float pPercentage) {
	}

	protected void onModifierFinished(final IEntity pItem) {
	}
}
