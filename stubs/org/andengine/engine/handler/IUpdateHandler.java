/* Plain stand-in for AndEngine, written for this project from its callers: called on every update. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
