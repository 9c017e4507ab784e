/* Plain stand-in for AndEngine, written for this project from its callers: the engine's manager of fonts, which the stand-in hands around and needs nothing of. */
package org.andengine.opengl.font;

public class FontManager {
}
