/* Plain stand-in for AndEngine, written for this project from its callers: a scene's background shapes. */
package org.andengine.entity.scene.background;

import java.util.ArrayList;

import org.andengine.entity.shape.IAreaShape;

public class ParallaxBackground {
	private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();

	/**
	 * The colour is ignored, unlike AndEngine, which fills the background with it.
	 */
	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
	}

	public void attachParallaxEntity(final ParallaxEntity pParallaxEntity) {
		mParallaxEntities.add(pParallaxEntity);
	}

	public ParallaxEntity getTopParallaxEntity() {
		return mParallaxEntities.get(mParallaxEntities.size() - 1);
	}

	public static class ParallaxEntity {
		private final float mParallaxFactor;
		private final IAreaShape mShape;

		public ParallaxEntity(final float pParallaxFactor, final IAreaShape pShape) {
			mParallaxFactor = pParallaxFactor;
			mShape = pShape;
		}

		public IAreaShape getShape() {
			return mShape;
		}
	}
}
