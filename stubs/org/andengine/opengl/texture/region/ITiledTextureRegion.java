/* Plain stand-in for AndEngine, written for this project from its callers: a region cut into equal tiles. */
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	float getWidth(int pTileIndex);

	float getHeight(int pTileIndex);

	int getTileCount();
}
