/* Plain stand-in for AndEngine, written for this project from its callers. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_SENSOR
}
