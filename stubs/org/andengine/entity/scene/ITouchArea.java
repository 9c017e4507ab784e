/* Plain stand-in for AndEngine, written for this project from its callers: a shape that takes touches. */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
	boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);

	interface ITouchAreaMatcher {
		boolean matches(ITouchArea pObject);
	}
}
