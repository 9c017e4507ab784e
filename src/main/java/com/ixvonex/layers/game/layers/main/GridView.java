package com.ixvonex.layers.game.layers.main;

import android.graphics.Point;

import com.ixvonex.textures.TextureManager;
import com.melmetro.core.PieceType;

import java.util.List;
import java.util.Stack;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * Black 230x460 playfield of 10 columns by 20 rows of 23x23 cells, row 0 at the bottom. Each block
 * of the core's grid is one tetromino sprite showing the tile of its PieceType. Rows 20 and above,
 * where pieces enter, are kept but not shown. Four shadow sprites show where the piece would land.
 */
public class GridView extends Rectangle {
	private static final int COLUMNS = 10;
	private static final int ROWS = 30;
	private static final int VISIBLE_ROWS = 20;
	private static final int TILE_SIZE = 23;

	private final TiledSprite[][] mCells = new TiledSprite[COLUMNS][ROWS];
	private final Stack<TiledSprite> mSpritePool = new Stack<TiledSprite>();
	private final Sprite[] mShadowSprites = new Sprite[4];
	private final ITiledTextureRegion mTetrominoeTexture;

	public GridView(final float pX, final float pY, final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, COLUMNS * TILE_SIZE, VISIBLE_ROWS * TILE_SIZE, pVertexBufferObjectManager);
		setColor(Color.BLACK);

		TextureManager texMan = TextureManager.getTextureManager();
		mTetrominoeTexture = (ITiledTextureRegion) texMan.getTexture(TextureManager.DictionaryTextures.tetrominoeTexture);

		for (int i = 0; i < 4; ++i) {
			mShadowSprites[i] = new Sprite(0, 0, texMan.getTexture(TextureManager.DictionaryTextures.shadowTexture),
					pVertexBufferObjectManager);
			mShadowSprites[i].setVisible(false);
			attachChild(mShadowSprites[i]);
		}
	}

	/**
	 * Empties the field and hides the shadow.
	 */
	@Override
	public void reset() {
		for (int x = 0; x < COLUMNS; ++x) {
			for (int y = 0; y < ROWS; ++y) {
				removeBlock(x, y);
			}
		}
		hideShadow();
	}

	void addBlocks(Point[] pPositions, PieceType pType) {
		for (Point position : pPositions) {
			TiledSprite sprite = mSpritePool.isEmpty()
					? new TiledSprite(0, 0, mTetrominoeTexture, getVertexBufferObjectManager())
					: mSpritePool.pop();
			sprite.setCurrentTileIndex(pType.ordinal());
			attachChild(sprite);
			placeBlock(sprite, position.x, position.y);
		}
	}

	void removeBlocks(Point[] pPositions) {
		for (Point position : pPositions) {
			removeBlock(position.x, position.y);
		}
	}

	/**
	 * Moves the block at each old position to the new position of the same index. All blocks are
	 * lifted before any is put down, so old and new positions may overlap.
	 */
	void moveBlocks(List<Point> pOldPositions, List<Point> pNewPositions) {
		TiledSprite[] moved = new TiledSprite[pOldPositions.size()];
		for (int i = 0; i < moved.length; ++i) {
			Point old = pOldPositions.get(i);
			moved[i] = mCells[old.x][old.y];
			mCells[old.x][old.y] = null;
		}
		for (int i = 0; i < moved.length; ++i) {
			if (moved[i] != null) {
				placeBlock(moved[i], pNewPositions.get(i).x, pNewPositions.get(i).y);
			}
		}
	}

	void clearRows(List<Integer> pRows) {
		for (int row : pRows) {
			for (int x = 0; x < COLUMNS; ++x) {
				removeBlock(x, row);
			}
		}
	}

	void showShadow(Point[] pPositions) {
		for (int i = 0; i < 4; ++i) {
			mShadowSprites[i].setPosition(pPositions[i].x * TILE_SIZE, (VISIBLE_ROWS - 1 - pPositions[i].y) * TILE_SIZE);
			mShadowSprites[i].setVisible(pPositions[i].y < VISIBLE_ROWS);
		}
	}

	void hideShadow() {
		for (Sprite shadow : mShadowSprites) {
			shadow.setVisible(false);
		}
	}

	private void placeBlock(TiledSprite pSprite, int pX, int pY) {
		mCells[pX][pY] = pSprite;
		pSprite.setPosition(pX * TILE_SIZE, (VISIBLE_ROWS - 1 - pY) * TILE_SIZE);
		pSprite.setVisible(pY < VISIBLE_ROWS);
	}

	private void removeBlock(int pX, int pY) {
		TiledSprite sprite = mCells[pX][pY];
		if (sprite != null) {
			mCells[pX][pY] = null;
			detachChild(sprite);
			mSpritePool.push(sprite);
		}
	}
}
