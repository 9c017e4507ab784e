/* Plain stand-in for AndEngine, written for this project from its callers. */
package org.andengine.util;

public enum HorizontalAlign {
	CENTER
}
