/*
 * Plain stand-in for the AndEngine texture-packer extension, written for this project from its
 * callers. It reads a pack from the assets: an XML file
 *   <texture file="image.png"> <textureregion id="0" src="name.png" x="0" y="0" width="10" height="10"/> ... </texture>
 * and the image it names, which must be there.
 */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.TextureRegion;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TexturePackLoader {
	private final TextureManager mTextureManager;
	private final String mAssetBasePath;

	public TexturePackLoader(final TextureManager pTextureManager, final String pAssetBasePath) {
		mTextureManager = pTextureManager;
		mAssetBasePath = pAssetBasePath;
	}

	/** @throws TexturePackParseException when the pack or its image is missing or broken. */
	public TexturePack loadFromAsset(final AssetManager pAssetManager, final String pAssetPath) throws TexturePackParseException {
		try (InputStream in = pAssetManager.open(mAssetBasePath + pAssetPath)) {
			final Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			final String imagePath = mAssetBasePath + root.getAttribute("file");
			pAssetManager.open(imagePath).close();
			final BitmapTextureAtlas texture = new BitmapTextureAtlas(mTextureManager, 0, 0);
			final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
			final NodeList regions = root.getElementsByTagName("textureregion");
			for (int i = 0; i < regions.getLength(); i++) {
				final Element region = (Element) regions.item(i);
				library.put(Integer.parseInt(region.getAttribute("id")), new TextureRegion(texture, number(region, "x"),
						number(region, "y"), number(region, "width"), number(region, "height")));
			}
			return new TexturePack(texture, library);
		} catch (final Exception e) {
			throw new TexturePackParseException("Failed loading texture pack " + mAssetBasePath + pAssetPath, e);
		}
	}

	private static float number(final Element pElement, final String pAttribute) {
		return Float.parseFloat(pElement.getAttribute(pAttribute));
	}
}
