package com.ixvonex;

import android.graphics.Point;

import com.ixvonex.layers.game.layers.main.GridView;
import com.melmetro.core.PieceType;
import com.melmetro.core.Tetrominoe;
import com.melmetro.tetrominoes.I;
import com.melmetro.tetrominoes.J;
import com.melmetro.tetrominoes.L;
import com.melmetro.tetrominoes.O;
import com.melmetro.tetrominoes.S;
import com.melmetro.tetrominoes.T;
import com.melmetro.tetrominoes.Z;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;

/**
 * Plays layout C as a person would: reads the stack and the falling piece off the grid view (the
 * piece is the first full shape straight above its ghost), picks the rotation and column that
 * leave the flattest stack, then rotates, sends the piece there with the pad and drops it.
 */
public class AutoPlayer {
	private final GameDriver mGame;

	public AutoPlayer(final GameDriver pGame) {
		mGame = pGame;
	}

	public GridView grid() {
		return GameDriver.find(mGame.scene(), GridView.class).get(0);
	}

	/** cells[x][y] is the tile shown at column x, row y (row 0 at the bottom), or -1. */
	public int[][] cells() {
		final int[][] cells = new int[10][30];
		for (final int[] column : cells) {
			java.util.Arrays.fill(column, -1);
		}
		for (final TiledSprite sprite : GameDriver.find(grid(), TiledSprite.class)) {
			cells[Math.round(sprite.getX() / 23)][19 - Math.round(sprite.getY() / 23)] = sprite.getCurrentTileIndex();
		}
		return cells;
	}

	public Point[] ghost() {
		final Point[] ghost = new Point[4];
		int i = 0;
		for (final Sprite sprite : GameDriver.find(grid(), Sprite.class)) {
			if (!(sprite instanceof TiledSprite)) {
				ghost[i++] = new Point(Math.round(sprite.getX() / 23), 19 - Math.round(sprite.getY() / 23));
			}
		}
		return ghost;
	}

	/**
	 * The falling piece's cells: the ghost's shape at the lowest height where all four are shown,
	 * or null while the piece stands on its ghost (it may have locked there).
	 */
	public Point[] fallingPiece() {
		final int[][] cells = cells();
		final Point[] ghost = ghost();
		for (int lift = 1; lift < 30; lift++) {
			boolean all = true;
			for (final Point p : ghost) {
				all &= p.y + lift < 30 && cells[p.x][p.y + lift] >= 0;
			}
			if (all) {
				final Point[] piece = new Point[4];
				for (int i = 0; i < 4; i++) {
					piece[i] = new Point(ghost[i].x, ghost[i].y + lift);
				}
				return piece;
			}
		}
		return null;
	}

	/** The falling piece, once one stands above its ghost. */
	public Point[] piece() {
		for (int i = 0; i < 50 && fallingPiece() == null; i++) {
			mGame.play(0.1f);
		}
		return fallingPiece();
	}

	public PieceType pieceType() {
		final Point cell = piece()[0];
		return PieceType.values()[cells()[cell.x][cell.y]];
	}

	/** Plays frame by frame until gravity moves the piece a row, which leaves about a second to the next. */
	public void waitForGravityStep() {
		final int top = top(piece());
		for (int frames = 0; top(piece()) == top; frames++) {
			if (frames > 300) {
				throw new AssertionError("the piece does not fall");
			}
			mGame.play(0.017f);
		}
	}

	/** Drops pieces with the drop button until one of another type falls. */
	public void skipPieces(final PieceType pType, final float[] pDrop) {
		while (pieceType() == pType) {
			mGame.tap(pDrop);
			mGame.play(0.8f);
		}
	}

	public static int left(final Point[] pCells) {
		int x = 9;
		for (final Point p : pCells) {
			x = Math.min(x, p.x);
		}
		return x;
	}

	public static int right(final Point[] pCells) {
		int x = 0;
		for (final Point p : pCells) {
			x = Math.max(x, p.x);
		}
		return x;
	}

	public static int top(final Point[] pCells) {
		int y = 0;
		for (final Point p : pCells) {
			y = Math.max(y, p.y);
		}
		return y;
	}

	/** The cells moved to the bottom left corner, which rotations change and moves do not. */
	public static java.util.Set<Point> shape(final Point[] pCells) {
		final java.util.Set<Point> shape = new java.util.HashSet<Point>();
		int bottom = 29;
		for (final Point p : pCells) {
			bottom = Math.min(bottom, p.y);
		}
		for (final Point p : pCells) {
			shape.add(new Point(p.x - left(pCells), p.y - bottom));
		}
		return shape;
	}

	/** Waits for a piece above its ghost, places it and plays on until it locks. */
	public void placePiece() {
		final Point[] piece = piece();
		final int[][] cells = cells();
		final PieceType type = PieceType.values()[cells[piece[0].x][piece[0].y]];
		for (final Point p : piece) {
			cells[p.x][p.y] = -1;
		}
		int bestRotations = 0, bestColumn = 4;
		float bestScore = -Float.MAX_VALUE;
		for (int rotations = 0; rotations < 4; rotations++) {
			final Tetrominoe shape = newPiece(type);
			for (int r = 0; r < rotations; r++) {
				shape.applyRightRotation();
			}
			final Point[] offsets = shape.getBlockPositions();
			for (int column = 0; column < 10; column++) {
				final float score = score(cells, offsets, column - shape.getPosition().x, -shape.getPosition().y);
				if (score > bestScore) {
					bestScore = score;
					bestRotations = rotations;
					bestColumn = column;
				}
			}
		}
		for (int r = 0; r < bestRotations; r++) {
			mGame.tap(195, 285); // rotate right: the second button of layout C
			mGame.play(0.05f);
		}
		padTo(bestColumn);
		mGame.tap(70, 410); // instant drop
		mGame.play(0.8f);
	}

	/** Touches the pad of layout C in the sector of the column. */
	public void padTo(final int pColumn) {
		padTo(pColumn, false);
	}

	/**
	 * The pad's sectors fan out from its bottom right corner, column 0 to the left and column 9
	 * straight up; the flipped pad of C_FLIPPED mirrors that about its bottom left corner.
	 */
	public void padTo(final int pColumn, final boolean pFlipped) {
		final double angle = Math.toRadians((pColumn + 0.5) * 9);
		final float x = pFlipped ? (float) (10 + 150 * Math.sin(angle)) : (float) (792 - 150 * Math.cos(angle));
		final float y = pFlipped ? (float) (475 - 150 * Math.cos(angle)) : (float) (475 - 150 * Math.sin(angle));
		mGame.tap(x, y);
		mGame.play(0.05f);
	}

	/** Rates a placement by lines, column heights, holes and bumpiness; -infinity where it does not fit. */
	private static float score(final int[][] pCells, final Point[] pShape, final int pDx, final int pDy) {
		int drop = 25;
		for (final Point p : pShape) {
			final int x = p.x + pDx;
			if (x < 0 || x > 9) {
				return -Float.MAX_VALUE;
			}
			int y = p.y + pDy + 20;
			int fall = 0;
			while (y - fall - 1 >= 0 && pCells[x][y - fall - 1] < 0) {
				fall++;
			}
			drop = Math.min(drop, fall);
		}
		final boolean[][] filled = new boolean[10][30];
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 30; y++) {
				filled[x][y] = pCells[x][y] >= 0;
			}
		}
		for (final Point p : pShape) {
			final int y = p.y + pDy + 20 - drop;
			if (y < 0 || y >= 30 || filled[p.x + pDx][y]) {
				return -Float.MAX_VALUE;
			}
			filled[p.x + pDx][y] = true;
		}
		int lines = 0, holes = 0, height = 0, bumpiness = 0, previous = -1;
		for (int y = 0; y < 30; y++) {
			boolean full = true;
			for (int x = 0; x < 10; x++) {
				full &= filled[x][y];
			}
			lines += full ? 1 : 0;
		}
		for (int x = 0; x < 10; x++) {
			int column = 0;
			for (int y = 29; y >= 0; y--) {
				if (filled[x][y]) {
					column = Math.max(column, y + 1);
				} else if (column > 0) {
					holes++;
				}
			}
			height += column;
			bumpiness += previous < 0 ? 0 : Math.abs(column - previous);
			previous = column;
		}
		return lines * 0.76f - height * 0.51f - holes * 0.36f - bumpiness * 0.18f;
	}

	private static Tetrominoe newPiece(final PieceType pType) {
		switch (pType) {
		case I: return new I();
		case J: return new J();
		case L: return new L();
		case O: return new O();
		case S: return new S();
		case T: return new T();
		default: return new Z();
		}
	}
}
