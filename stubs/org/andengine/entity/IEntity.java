/* Plain stand-in for AndEngine, written for this project from its callers: a node of the scene graph. */
package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;

public interface IEntity {
	IEntity getParent();

	void attachChild(IEntity pEntity);

	float getX();

	float getY();

	void setY(float pY);

	void setScale(float pScale);

	void setRotation(float pRotation);

	void setColor(float pRed, float pGreen, float pBlue);

	void setAlpha(float pAlpha);

	void setZIndex(int pZIndex);

	void registerEntityModifier(IEntityModifier pEntityModifier);

	void clearEntityModifiers();
}
