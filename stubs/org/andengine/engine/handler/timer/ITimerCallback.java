/* Plain stand-in for AndEngine, written for this project from its callers. */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
