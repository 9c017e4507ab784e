/* Plain stand-in for AndEngine, written for this project from its callers: keeps its load state, uploads nothing. */
package org.andengine.opengl.texture;

public interface ITexture {
	void load();

	void unload();
}
