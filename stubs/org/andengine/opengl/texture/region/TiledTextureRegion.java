/* Plain stand-in for AndEngine, written for this project from its callers: columns times rows tiles of one size. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileColumns;
	private final int mTileRows;

	public TiledTextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pWidth,
			final float pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pTextureX, pTextureY, pWidth / pTileColumns, pHeight / pTileRows);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	@Override
	public float getWidth(final int pTileIndex) {
		return getWidth();
	}

	@Override
	public float getHeight(final int pTileIndex) {
		return getHeight();
	}

	@Override
	public int getTileCount() {
		return mTileColumns * mTileRows;
	}
}
