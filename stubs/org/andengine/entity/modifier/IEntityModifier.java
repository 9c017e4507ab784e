/* Plain stand-in for AndEngine, written for this project from its callers: a change over time. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
	/** @return the seconds of pSecondsElapsed that this modifier used. */
	float onUpdate(float pSecondsElapsed, IEntity pItem);

	boolean isFinished();

	void reset();
}
