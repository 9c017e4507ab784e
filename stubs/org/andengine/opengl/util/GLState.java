/* Plain stand-in for AndEngine, written for this project from its callers: handed to draw; nothing is drawn. */
package org.andengine.opengl.util;

public class GLState {
}
