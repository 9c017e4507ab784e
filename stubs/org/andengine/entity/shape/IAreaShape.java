/* Plain stand-in for AndEngine, written for this project from its callers. */
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;

public interface IAreaShape extends IEntity, ITouchArea {
	float getWidth();

	float getHeight();
}
