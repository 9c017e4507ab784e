/*
 * Draws a 10-by-20 board of small enemy-tetromino blocks inside a black 80-by-160 rectangle,
 * filled with random tiles at construction. initSprites creates a hidden pool of 300 sprites
 * attached as children. The constructor then pops 200 of them, shows each one and places it
 * through the board-to-pixel helpers.
 */
package com.ixvonex.layers.game.layers.main;

import com.ixvonex.textures.TextureManager;

import java.util.Stack;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class NetworkGridView extends Rectangle {
	private TiledSprite[][]			mSpritesOnScreen;

	private Stack<TiledSprite>		mSpritePool;
	private final VertexBufferObjectManager	mVBOM;

	private final int							TILE_HEIGHT	= 8;
	private final int							TILE_WIDTH	= 8;

	public NetworkGridView(final float pX, final float pY,
			final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		// 80 by 160 matches 10 columns and 20 rows of 8-pixel tiles.
		super(pX, pY, 80, 160, pVertexBufferObjectManager);

		mSpritesOnScreen = new TiledSprite[10][30];
		mSpritePool = new Stack<TiledSprite>();

		mVBOM = pVertexBufferObjectManager;

		initSprites();
		setColor(Color.BLACK);
		for (int y = 0; y < 20; y++) {
			for (int x = 0; x < 10; x++) {
				TiledSprite sprite = mSpritePool.pop();
				sprite.setVisible(true);
				// Rounding random()*1000 gives a value from 0 to 1000, and the modulo maps it onto
				// a valid tile index.
				sprite.setCurrentTileIndex((int) (Math.round(Math.random() * 1000) % sprite
						.getTileCount()));
				sprite.setX(calculateX(x));
				sprite.setY(calculateY(y));
			}
		}
	}

	private void initSprites() {
		ITiledTextureRegion texture = (ITiledTextureRegion) TextureManager.getTextureManager()
				.getTexture(TextureManager.DictionaryTextures.TETROMINOE_ENEMY);
		for (int i = 0; i < 10; ++i) {
			for (int j = 0; j < 30; ++j) {
				TiledSprite sprite = new TiledSprite(0, 0, texture, mVBOM);

				mSpritePool.add(sprite);
				sprite.setVisible(false);
				attachChild(sprite);
			}
		}
	}

	private int calculateX(final int pBoardX) {
		return pBoardX * TILE_WIDTH;
	}

	private int calculateY(final int pBoardY) {
		// Flips rows so board row 0 sits at the bottom: row 0 gives y 152 and row 19 gives y 0.
		return (19 - pBoardY) * TILE_HEIGHT;
	}
}
