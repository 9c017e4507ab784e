/* Plain stand-in for AndEngine, written for this project from its callers: runs its parts in turn. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Given no parts, this stub counts as finished at once, whereas AndEngine's constructor throws for
 * an empty list.
 */
public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrentIndex;

	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		super(0);
		mModifiers = pEntityModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		while (mCurrentIndex < mModifiers.length) {
			final IEntityModifier current = mModifiers[mCurrentIndex];
			used += current.onUpdate(pSecondsElapsed - used, pItem);
			if (!current.isFinished()) {
				return used;
			}
			if (++mCurrentIndex == mModifiers.length) {
				onModifierFinished(pItem);
			}
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return mCurrentIndex == mModifiers.length;
	}

	@Override
	public void reset() {
		mCurrentIndex = 0;
		for (final IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}
}
