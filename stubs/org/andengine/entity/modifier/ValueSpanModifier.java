/* Plain stand-in for AndEngine, written for this project from its callers: moves one value linearly. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class ValueSpanModifier extends EntityModifier {
	private final float mFromValue;
	private final float mToValue;

	protected ValueSpanModifier(final float pDuration, final float pFromValue, final float pToValue) {
		super(pDuration);
		mFromValue = pFromValue;
		mToValue = pToValue;
	}

	@Override
	protected void onModifierProgress(final IEntity pItem, final float pPercentage) {
		onSetValue(pItem, mFromValue + (mToValue - mFromValue) * pPercentage);
	}

	protected abstract void onSetValue(IEntity pItem, float pValue);
}
