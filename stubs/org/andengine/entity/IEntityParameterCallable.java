/* Plain stand-in for AndEngine, written for this project from its callers. */
package org.andengine.entity;

public interface IEntityParameterCallable {
	void call(IEntity pEntity);
}
