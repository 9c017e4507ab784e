/*
 * Models one piece as a main block at position plus three offsets, b1 to b3, held relative to it.
 * Rotations turn the offsets a quarter turn about the main block and step the state through A, B,
 * C and D, while applyOffset moves only the main block. getBlockPositions and
 * convertToBlocksAndFillGrid both add the offsets to position to get the four cells. swap and
 * reset share the mCanSwap flag, and reset also takes a new id from the shared counter.
 */
package com.melmetro.core;

import android.graphics.Point;

import com.melmetro.utils.pools.PoolCircular;

import java.util.ArrayList;

/**
 * Tetrominoes are board game pieces shaped like particular combinations of four identical squares joined edge to edge.
 * 
 * Each Tetrominoe is composed of 4 blocks.
 */
public abstract class Tetrominoe {
	/**
	 * The constructor and reset copy these coordinates, so moving a piece never changes this
	 * shared Point.
	 */
	static final Point STARTING_POSITION = new Point(4, 20);

	// responsible for generating unique identifiers for Tetrominoes
	static long counter = 0;

	/**
	 * getPosition returns this same object, so a caller that changes the returned Point moves the
	 * piece.
	 */
	protected Point position;

	protected State currentState = State.A;
	public final PieceType type;

	// offsets of the other three blocks relative to the main block at position
	protected Point b1;
	protected Point b2;
	protected Point b3;

	private long id;

	private boolean mCanSwap = true;

	private static final PoolCircular<Point[]> mPool;

	static {
		ArrayList<Point[]> poolArray = new ArrayList<Point[]>();
		for (int i = 0; i < 100; ++i) {
			Point temp[] = new Point[4];
			for (int j = 0; j < 4; ++j)
				temp[j] = new Point();
			poolArray.add(temp);
		}
		mPool = new PoolCircular<Point[]>(poolArray);
	}

	protected Tetrominoe(PieceType _type) {
		b1 = new Point();
		b2 = new Point();
		b3 = new Point();

		position = new Point(STARTING_POSITION);
		type = _type;

		// Each piece takes the next counter value; for example, the first three pieces built get
		// ids 0, 1 and 2.
		id = counter++;
	}

	protected enum State {
		A, B, C, D
	}

	public State state() {
		return currentState;
	}

	public Point getPosition() {
		return position;
	}

	public void applyLeftRotation() {
		switch (currentState) {
		case A:
			currentState = State.D;
			break;
		case B:
			currentState = State.A;
			break;
		case C:
			currentState = State.B;
			break;
		case D:
			currentState = State.C;
			break;
		}

		// A left turn maps each offset (x, y) to (-y, x); for example, (1, 0) becomes (0, 1), and
		// position is left unchanged.
		int x = b1.x;
		int y = b1.y;
		b1.y = x;
		b1.x = y * -1;

		x = b2.x;
		y = b2.y;
		b2.y = x;
		b2.x = y * -1;

		x = b3.x;
		y = b3.y;
		b3.y = x;
		b3.x = y * -1;
	}

	public void applyRightRotation() {
		switch (currentState) {
		case A:
			currentState = State.B;
			break;
		case B:
			currentState = State.C;
			break;
		case C:
			currentState = State.D;
			break;
		case D:
			currentState = State.A;
			break;
		}

		// A right turn maps (x, y) to (y, -x), which undoes a left turn: (0, 1) goes back to (1,
		// 0), and the state steps back as well.
		int x = b1.x;
		int y = b1.y;
		b1.y = x * -1;
		b1.x = y;

		x = b2.x;
		y = b2.y;
		b2.y = x * -1;
		b2.x = y;

		x = b3.x;
		y = b3.y;
		b3.y = x * -1;
		b3.x = y;
	}

	public void applyOffset(int offsetX, int offsetY) {
		position.x += offsetX;
		position.y += offsetY;
	}

	public Point[] getBlockPositions() {
		// Returns new Points on each call, so callers may keep or change them. Index 0 is the main
		// block and 1 to 3 add b1 to b3.
		Point a[] = new Point[4];
		a[0] = new Point(position.x, position.y);
		a[1] = new Point(position.x, position.y);
		a[1].x += b1.x;
		a[1].y += b1.y;
		a[2] = new Point(position.x, position.y);
		a[2].x += b2.x;
		a[2].y += b2.y;
		a[3] = new Point(position.x, position.y);
		a[3].x += b3.x;
		a[3].y += b3.y;

		return a;
	}

	// a piece may only be swapped once
	boolean swap() {
		// Returns true only on the first call after construction or reset, and false on every
		// later call.
		if (mCanSwap) {
			mCanSwap = false;
			return true;
		} else {
			return false;
		}
	}

	public boolean canSwap() {
		return mCanSwap;
	}

	public void reset() {
		position.x = STARTING_POSITION.x;
		position.y = STARTING_POSITION.y;
		currentState = State.A;
		id = counter++;
		mCanSwap = true;
	}

	// Blocks of the piece are attached to each other when they are
	// orthogonally adjacent.
	public void convertToBlocksAndFillGrid(Block[][] grid) {
		// All four blocks carry this piece's type and id; b4_ stands for the main block at
		// position.
		Block b1_ = new Block(type, id);
		Block b2_ = new Block(type, id);
		Block b3_ = new Block(type, id);
		Block b4_ = new Block(type, id);

		ArrayList<Block> b1_Attached = new ArrayList<Block>();
		ArrayList<Block> b2_Attached = new ArrayList<Block>();
		ArrayList<Block> b3_Attached = new ArrayList<Block>();
		ArrayList<Block> b4_Attached = new ArrayList<Block>();

		// A Manhattan distance below 2 means the two cells share an edge: offset (1, 0) sums to 1
		// and is attached, while the diagonal (1, 1) sums to 2 and is not.
		if (Math.abs(this.b1.x) + Math.abs(this.b1.y) < 2) {
			b1_Attached.add(b4_);
			b4_Attached.add(b1_);
		}
		if (Math.abs(this.b2.x) + Math.abs(this.b2.y) < 2) {
			b2_Attached.add(b4_);
			b4_Attached.add(b2_);
		}
		if (Math.abs(this.b3.x) + Math.abs(this.b3.y) < 2) {
			b3_Attached.add(b4_);
			b4_Attached.add(b3_);
		}
		// Each link is added in both directions, so the attachment lists stay symmetric.
		if (Math.abs(this.b1.x - this.b2.x) + Math.abs(this.b1.y - this.b2.y) < 2) {
			b1_Attached.add(b2_);
			b2_Attached.add(b1_);
		}
		if (Math.abs(this.b2.x - this.b3.x) + Math.abs(this.b2.y - this.b3.y) < 2) {
			b2_Attached.add(b3_);
			b3_Attached.add(b2_);
		}
		if (Math.abs(this.b1.x - this.b3.x) + Math.abs(this.b1.y - this.b3.y) < 2) {
			b1_Attached.add(b3_);
			b3_Attached.add(b1_);
		}
		// The grid is indexed [x][y], and all four cells must lie inside it or an
		// ArrayIndexOutOfBoundsException is thrown; any Block already in a cell is overwritten.
		grid[position.x][position.y] = b4_;
		grid[position.x + b1.x][position.y + b1.y] = b1_;
		grid[position.x + b2.x][position.y + b2.y] = b2_;
		grid[position.x + b3.x][position.y + b3.y] = b3_;

		b4_.setAttachedTo(b4_Attached);
		b1_.setAttachedTo(b1_Attached);
		b2_.setAttachedTo(b2_Attached);
		b3_.setAttachedTo(b3_Attached);

	}

	int getMainX() {
		return position.x;
	}

}
