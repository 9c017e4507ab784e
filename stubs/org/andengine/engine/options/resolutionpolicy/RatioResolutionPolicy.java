/* Plain stand-in for AndEngine, written for this project from its callers: keeps the ratio, letterboxes. */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		mRatio = pWidthRatio / pHeightRatio;
	}

	/** @return left, top, width and height of the part of a view of this size that is used. */
	public float[] measure(final int pViewWidth, final int pViewHeight) {
		float width = pViewWidth;
		float height = pViewHeight;
		if (width / height > mRatio) {
			width = height * mRatio;
		} else {
			height = width / mRatio;
		}
		return new float[] { (pViewWidth - width) / 2, (pViewHeight - height) / 2, width, height };
	}
}
