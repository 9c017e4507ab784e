/* Plain stand-in for the AndEngine texture-packer extension, written for this project from its callers: a pack's regions by id. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.util.HashMap;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class TexturePackTextureRegionLibrary {
	private final HashMap<Integer, TextureRegion> mRegions = new HashMap<Integer, TextureRegion>();

	void put(final int pID, final TextureRegion pTextureRegion) {
		mRegions.put(pID, pTextureRegion);
	}

	public TextureRegion get(final int pID) {
		return mRegions.get(pID);
	}

	/** @return the region cut into pTileColumns by pTileRows tiles. */
	public TiledTextureRegion get(final int pID, final int pTileColumns, final int pTileRows) {
		final TextureRegion region = mRegions.get(pID);
		return new TiledTextureRegion(region.getTexture(), region.getTextureX(), region.getTextureY(), region.getWidth(),
				region.getHeight(), pTileColumns, pTileRows);
	}
}
