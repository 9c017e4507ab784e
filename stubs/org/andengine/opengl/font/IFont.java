/* Plain stand-in for AndEngine, written for this project from its callers: measures text; keeps its load state. */
package org.andengine.opengl.font;

public interface IFont {
	float getLineHeight();

	float measureText(CharSequence pText);

	void load();

	void unload();
}
