/*
 * Plain stand-in for AndEngine, written for this project from its callers: the root of what the
 * engine shows. It keeps a background, touch areas and a child scene, and runs posted runnables
 * on its next update.
 */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class Scene extends Entity {
	private ParallaxBackground mBackground;
	private boolean mBackgroundEnabled = true;

	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private final HashMap<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mTouchAreaBindingOnActionMoveEnabled;

	private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();

	private Scene mChildScene;
	private boolean mChildSceneModalDraw;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	public ParallaxBackground getBackground() {
		return mBackground;
	}

	public void setBackground(final ParallaxBackground pBackground) {
		mBackground = pBackground;
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		mBackgroundEnabled = pEnabled;
	}

	// Child scene

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate,
			final boolean pModalTouch) {
		mChildScene = pChildScene;
		mChildSceneModalDraw = pModalDraw;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
	}

	public Scene getChildScene() {
		return mChildScene;
	}

	public boolean hasChildScene() {
		return mChildScene != null;
	}

	public void clearChildScene() {
		mChildScene = null;
	}

	// Updates and draws

	public void postRunnable(final Runnable pRunnable) {
		mRunnables.add(pRunnable);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final Runnable[] runnables = mRunnables.toArray(new Runnable[0]);
		mRunnables.clear();
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		final Scene childScene = mChildScene;
		if (childScene == null || !mChildSceneModalUpdate) {
			super.onUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void onDraw(final GLState pGLState, final Camera pCamera) {
		final Scene childScene = mChildScene;
		if (childScene == null || !mChildSceneModalDraw) {
			super.onDraw(pGLState, pCamera);
		}
		if (childScene != null) {
			childScene.onDraw(pGLState, pCamera);
		}
	}

	// Touches

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public List<ITouchArea> getTouchAreas() {
		return mTouchAreas;
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public void unregisterTouchAreas(final ITouchArea.ITouchAreaMatcher pTouchAreaMatcher) {
		for (final ITouchArea touchArea : mTouchAreas.toArray(new ITouchArea[0])) {
			if (pTouchAreaMatcher.matches(touchArea)) {
				mTouchAreas.remove(touchArea);
			}
		}
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
		mTouchAreaBindingOnActionMoveEnabled = pEnabled;
	}

	/**
	 * A touch goes to a child scene that is modal for touch; else to the area that the pointer is
	 * bound to; else to the areas holding the point, last registered first, until one takes it.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Integer pointerID = pSceneTouchEvent.getPointerID();
		if (mChildScene != null && mChildSceneModalTouch) {
			// The gesture now belongs to the child scene, so no area here stays bound to it.
			mTouchAreaBindings.remove(pointerID);
			mChildScene.onSceneTouchEvent(pSceneTouchEvent);
			return true;
		}
		if (pSceneTouchEvent.isActionDown()) {
			mTouchAreaBindings.remove(pointerID);
		} else {
			final ITouchArea boundArea = pSceneTouchEvent.isActionMove() ? mTouchAreaBindings.get(pointerID)
					: mTouchAreaBindings.remove(pointerID);
			if (boundArea != null && onAreaTouchEvent(pSceneTouchEvent, boundArea, false)) {
				return true;
			}
		}
		final ITouchArea[] touchAreas = mTouchAreas.toArray(new ITouchArea[0]);
		for (int i = touchAreas.length - 1; i >= 0; i--) {
			if (onAreaTouchEvent(pSceneTouchEvent, touchAreas[i], true)) {
				final boolean bind = pSceneTouchEvent.isActionDown() ? mTouchAreaBindingOnActionDownEnabled
						: pSceneTouchEvent.isActionMove() && mTouchAreaBindingOnActionMoveEnabled;
				if (bind) {
					mTouchAreaBindings.put(pointerID, touchAreas[i]);
				}
				return true;
			}
		}
		return false;
	}

	/** Hands the touch to the area in its own coordinates, found through its parents' positions. */
	private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final boolean pMustHold) {
		float localX = pSceneTouchEvent.getX();
		float localY = pSceneTouchEvent.getY();
		for (IEntity entity = (IEntity) pTouchArea; entity != null && entity != this; entity = entity.getParent()) {
			localX -= entity.getX();
			localY -= entity.getY();
		}
		final IAreaShape shape = (IAreaShape) pTouchArea;
		if (pMustHold && (localX < 0 || localY < 0 || localX >= shape.getWidth() || localY >= shape.getHeight())) {
			return false;
		}
		return pTouchArea.onAreaTouched(pSceneTouchEvent, localX, localY);
	}
}
