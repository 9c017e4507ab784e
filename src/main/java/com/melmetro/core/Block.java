package com.melmetro.core;

import android.graphics.Point;

import java.util.ArrayList;

/**
 * A single cell left in the grid by a landed piece.
 * 
 * Blocks that are linked to each other share a parent id and fall together as one super block,
 * so a block remembers its position before and after falling.
 */
public class Block {
	final public PieceType remainderOf;
	public long parentId;		
		
	private Point mPositionBeforeFalling;	
	private Point mPositionAfterFalling;
	
	/**
	 * True once every linked block has taken the same fall distance. setCurrentMaximumFall resets
	 * it.
	 */
	private boolean mIsMaximumAgreed;
	private int mCurrentMaximumFall;
	private ArrayList<Block> attachedTo;	
		
	public Block (PieceType remainderOf, long parentId) {		
		this.remainderOf = remainderOf;		
		
		this.parentId = parentId;
		mPositionAfterFalling = new Point ();
		mPositionBeforeFalling = new Point ();
	}
		
	public void setBeforeFallingPosition (int x, int y) {
		mPositionBeforeFalling.set(x,y);
	}
	public void setAfterFallingPosition (int x, int y) {
		mPositionAfterFalling.set(x,y);
	}	
	public Point getBeforeFallingPosition () {
		return mPositionBeforeFalling;
	}
	/**
	 * Compares only y. Blocks never move sideways here.
	 */
	public boolean didFall () {
		return mPositionAfterFalling.y != mPositionBeforeFalling.y;
	}
	public Point getAfterFallingPosition () {
		return mPositionAfterFalling;
	}	
	public void setAttachedTo(ArrayList<Block> attachedTo) {
		this.attachedTo = attachedTo;
	}
	
	/**
	 * Requires setAttachedTo first, since a null list throws. Each neighbour drops its link to
	 * this block and gets a new group id, so split groups fall separately.
	 */
	public void deattach () {
		for (Block b : attachedTo) {
			b.removeLink(this);
			b.changeId();
		}
	}	
	
	/**
	 * The new id comes from the shared Tetrominoe.counter and goes to every block still reachable
	 * through links.
	 */
	public void changeId() {
		parentId = Tetrominoe.counter ++;				
	
		ArrayList<Block> neighbours = findAllAttachedBlocks();		
		for (Block b : neighbours) {
			b.parentId = parentId;
		}		
	}
	public void removeLink(Block linkedTo) {
		attachedTo.remove(linkedTo);
	}
	public void setCurrentMaximumFall(int newMax) {
		mCurrentMaximumFall = newMax;
		mIsMaximumAgreed = false;
	}
	/**
	 * Flood fill that repeats passes until one adds nothing. Index 0 is skipped because its links
	 * were added before the loop.
	 */
	private ArrayList<Block> findAllAttachedBlocks() {
		ArrayList<Block> connectedBlocks = new ArrayList<Block> ();
		connectedBlocks.add(this);
		connectedBlocks.addAll(attachedTo);
		
		int sizePrior = 0;
		int i=1;
		while(true) {
			sizePrior = connectedBlocks.size();
			for (i=1;i<connectedBlocks.size();i++) {				
				ArrayList<Block> temp = connectedBlocks.get(i).attachedTo;
				for (Block b : temp)
					if (connectedBlocks.contains(b) == false)
						connectedBlocks.add(b);
			}
			
			int sizeAfter = connectedBlocks.size();
			if(sizePrior == sizeAfter) break;
		}
		
		return connectedBlocks;
	}
	
	/**
	 * The first block of a group to be asked takes the smallest maximum in the group. Example:
	 * maxima 3 and 1 make every linked block fall 1. Later calls return the agreed value.
	 */
	public int applyFall() {
		// find all connected as one block
		if (mIsMaximumAgreed == false) {
			ArrayList<Block> connectedBlocks = findAllAttachedBlocks();
			
			
			int lowestMaximum = mCurrentMaximumFall;
			// if there is one block that has maximum lower than current one, assign that one instead
			for (Block b : connectedBlocks) {
				if (lowestMaximum > b.mCurrentMaximumFall) {
					lowestMaximum = b.mCurrentMaximumFall;
				}
			}
			 
			for (Block b : connectedBlocks) {
				b.mIsMaximumAgreed = true;
				b.mCurrentMaximumFall = lowestMaximum;
				b.mPositionAfterFalling.y -= lowestMaximum;
			}		
		}
		
		
		
		return mCurrentMaximumFall;
	}
}
