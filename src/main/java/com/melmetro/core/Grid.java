/*
 * Holds a 10-wide, 30-high array of landed Blocks indexed [x][y], with y = 0 as the bottom row. It
 * checks whether a Tetrominoe fits, moves it down and lands it. onFallRequest lowers the piece by
 * up to the requested rows. When the piece cannot move, it hands it to the falling handler, which
 * writes its blocks into the array, clears full rows and lets what remains settle. Every change is
 * reported to installed listeners as events from EventPool, built from lists and points taken from
 * pools.
 */
package com.melmetro.core;

import android.graphics.Point;

import com.melmetro.events.Event;
import com.melmetro.events.EventHandler;
import com.melmetro.events.EventListener;
import com.melmetro.events.EventPool;
import com.melmetro.events.TetrominoeFallenEvent;
import com.melmetro.events.TetrominoeHitTheGroundEvent;
import com.melmetro.utils.pools.PoolCircular;

import java.util.ArrayList;
import java.util.Collections;

public class Grid {
	private EventHandler handler = new EventHandler ();
	private Block[][] grid;	
	private IFallingHandler mFallingHandler;
	
	private final EventPool mEventPool;	
	final static int HEIGHT = 30;
	final static int WIDTH = 10;
	
	final PoolCircular<ArrayList<Point>> mContainerPool;
	private final PoolCircular<Point> mPointPool;
	private final PoolCircular<ArrayList<Integer>> mLinesToClearPool;	
	
	Grid () {
		grid = new Block [WIDTH][HEIGHT];
		mFallingHandler = createChainReactionFallingHandler ();
		
		mEventPool = EventPool.getPool();
		
		// The pools are filled once here: one list per row, 70 point lists and 1000 points, all
		// created up front rather than per move.
		ArrayList<ArrayList<Integer>> linesToClear = new ArrayList<ArrayList<Integer>> ();
		for(int i=0;i<Grid.HEIGHT;i++) {
			linesToClear.add(new ArrayList<Integer> ());
		}
		
		ArrayList<ArrayList<Point>> containers = new ArrayList<ArrayList<Point>> ();
		for(int i=0;i<70;i++) {
			containers.add(new ArrayList<Point> ());
		}
		
		ArrayList<Point> points = new ArrayList<Point> ();
		for(int i=0;i<1000;i++) {
			points.add(new Point ());
		}
		mContainerPool = new PoolCircular<ArrayList<Point>> (containers);
		mPointPool = new PoolCircular<Point> (points);
		mLinesToClearPool = new PoolCircular<ArrayList<Integer>> (linesToClear);
	}
	public void installEventListener (EventListener listener) {		
		handler.addEventListener(listener);
	}
	
	/** Checks if the given piece can be relocated to the location 
	 */
	public boolean canRelocate (Tetrominoe newPos) {
		// Tests the three offsets b1 to b3 added to the piece's position, then the position
		// itself. The piece fits only if every cell lies inside the columns, is at or above row 0,
		// and is empty.
		int pX, pY;
		pX = newPos.position.x+ newPos.b1.x;			
		pY = newPos.position.y+ newPos.b1.y;
		if (isViable(pX,pY ) == false || isFree(pX, pY) == false) 
			return false;

		pX = newPos.position.x+ newPos.b2.x;			
		pY = newPos.position.y+ newPos.b2.y;
		if (isViable(pX,pY) == false || isFree(pX, pY) == false) 
			return false;

		pX = newPos.position.x+ newPos.b3.x;			
		pY = newPos.position.y+ newPos.b3.y;
		if (isViable(pX,pY) == false || isFree(pX, pY) == false) 
			return false;

		pX = newPos.position.x;			
		pY = newPos.position.y;
		if (isViable(pX,pY) == false || isFree(pX, pY) == false) 
			return false;

		return true;
	}
	
	public boolean isFree(Point pos) {
		return isFree (pos.x, pos.y);
	}	
	/**
	 * Checks the column range and the lower edge only; y is not compared with HEIGHT.
	 */
	public boolean isViable (int x, int y) {
		return (x >= 0 && x < Grid.WIDTH && y >= 0 );
	}
	public boolean isFree (int x, int y) {
		return grid [x][y] == null;
	}	
	public Block[][] getGrid () {
		return grid;
	}	
	private void postEvent (Event event) {
		handler.postEvent(event);
	}
	
	/** 
	 * Computes how many rows the given tetrominoe can fall starting from its current location.
	 */
	int calculateMaximumFall (Tetrominoe piece) {
		// Steps the piece down one row at a time until it no longer fits, then shifts it back by
		// the full count so it ends where it started. Example: two free rows below means -1 fits,
		// -2 fits, -3 fails, so noBlocks = 3, the piece is restored by +3, and the result is 2.
		int noBlocks = 0;
		do {
			noBlocks++;
			piece.applyOffset(0, -1);						
		} while (canRelocate(piece) == true);
		piece.applyOffset(0, noBlocks);
		return noBlocks - 1;
	}
	
	public void reset () {
		
		for(int i=0;i<WIDTH;i++) {
			for(int j=0;j<HEIGHT;j++) {				
				if (grid[i][j] != null) {
					// Detaching before nulling makes linked blocks drop this one and take fresh
					// group ids.
					grid[i][j].deattach();
					grid[i][j] = null;
				}
			}
		}
	}

	/**
	 * Moves the piece down by at most the given number of rows. A piece that cannot fall any more is landed in the grid.
	 * @param grids				the number of grids to move down
	 * @return					whether the piece was moved all the way down to where it can fall
	 */
	boolean onFallRequest (Tetrominoe piece, int grids) {	
		int maximumFall = calculateMaximumFall (piece);
		// A maximum fall of 0 means the piece is resting. It is landed between the hit-the-ground
		// and fallen events.
		if (maximumFall == 0) {
			postEvent(TetrominoeHitTheGroundEvent.get());
			mFallingHandler.onFalling(piece);
			postEvent(TetrominoeFallenEvent.get());
			return false;
		}	
		ArrayList<Point> oldPosition = mContainerPool.get();
		oldPosition.clear();
		Collections.addAll(oldPosition, piece.getBlockPositions());
		boolean hasSucceded = false;
		// Example: with maximumFall 3, a request for 5 rows moves 3 and returns true, while a
		// request for 2 moves 2 and returns false.
		if (grids >= maximumFall) {
			piece.applyOffset(0, -maximumFall);
			hasSucceded = true;
		} else {
			piece.applyOffset(0, -grids);			
		}
		ArrayList<Point> newPosition = mContainerPool.get();
		newPosition.clear();
		Collections.addAll(newPosition, piece.getBlockPositions());
		postEvent(mEventPool.getMoveBlocksEvent(oldPosition, newPosition));
		
		return hasSucceded;
	}	
	boolean onFalling (Tetrominoe piece) {	

		// Tries one row down. If that does not fit, the move is undone first so the blocks are
		// written at the resting row.
		piece.applyOffset(0, -1);						
		
		if (canRelocate(piece) == false) {
			piece.applyOffset(0, 1);	
			mFallingHandler.onFalling(piece);
			return false;
		}
		return true;		
	}
	
	private IFallingHandler createNormalFallingHandler () {
		return new IFallingHandler() {
			@Override
			public void onFalling(Tetrominoe tetro) {
				tetro.convertToBlocksAndFillGrid(grid);			
				
				ArrayList<Integer> linesToClear = mLinesToClearPool.get();
				linesToClear.clear();
				// Scans rows bottom to top and empties each full row as soon as it is found. Rows
				// are not shifted during the scan, so later rows are tested where they stand.
				for(int y=0;y<HEIGHT;y++) {
					int x=0;
					for(;x<WIDTH;x++) {
						if (grid[x][y] == null) break;
					}
					if (x == WIDTH) {				
						linesToClear.add(y);
						
						for(x=0;x<WIDTH;x++) {					
							grid[x][y].deattach();
							grid[x][y] = null;					
						}
					}			
				}		

				if (linesToClear.size() !=0) {
					postEvent(mEventPool.getClearLineEvent(linesToClear));
					
					ArrayList<Point> oldPosition = mContainerPool.get();
					oldPosition.clear();
					
					ArrayList<Point> newPosition = mContainerPool.get();
					newPosition.clear();
					
					// In each column, a cell above the lowest cleared row moves down by the number
					// of cleared rows below it. moveBy starts at 1 for the lowest cleared row.
					// Example: with rows 2 and 4 cleared, row 3 moves to 2 and row 5 moves to 3.
					for(int x=0;x<WIDTH;x++) {
						int moveBy = 1;				
						for(int y=linesToClear.get(0) + 1;y<HEIGHT;y++) {
							if (linesToClear.contains(y) == false) {
								
								if ( grid[x][y] != null ) {
									grid[x][y - moveBy] = grid[x][y];
									grid[x][y] = null;
									Point oldP = mPointPool.get();
									oldP.set(x, y);
									Point newP = mPointPool.get();
									newP.set(x, y - moveBy);
									oldPosition.add(oldP);
									newPosition.add(newP);
								}
								continue;
							}
							moveBy++;
						}
					}	
					postEvent(mEventPool.getMoveBlocksEvent(oldPosition, newPosition)); 			
				}								
			}			
		};		
	}
	private IFallingHandler createChainReactionFallingHandler () {
		return new IFallingHandler() {
			@Override
			public void onFalling(Tetrominoe tetro) {
				tetro.convertToBlocksAndFillGrid(grid);		
				
				boolean didAnythingFall = false;
				
				// Each round clears full rows, shifts rows down as the normal handler does, then
				// lets linked groups fall as far as they can. Any fall may complete new rows, so a
				// round that moved something runs again. A round with no full row returns.
				do {
					ArrayList<Integer> linesToClear = mLinesToClearPool.get();
					linesToClear.clear();
					
					didAnythingFall = false;
					for(int y=0;y<HEIGHT;y++) {
						int x=0;
						for(;x<WIDTH;x++) {
							if (grid[x][y] == null) break;
						}
						if (x == WIDTH) {				
							linesToClear.add(y);
							
							for(x=0;x<WIDTH;x++) {					
								grid[x][y].deattach();
								grid[x][y] = null;					
							}
						}			
					}		
					
					if (linesToClear.size() == 0) {
						return;
					}
					
					postEvent(mEventPool.getClearLineEvent(linesToClear));
					

					// Rows were collected bottom-up, so index 0 is the lowest cleared row.
					int yUpperMaximum = linesToClear.get(0);
					for (int x=0;x<WIDTH;x++) {
						int moveBy = 1;
						// blocks up to the lowest cleared line keep their position
						for (int y=0;y<=yUpperMaximum;y++) {
							// Before and after are set equal so that didFall reports false for
							// these unshifted blocks.
							if (grid[x][y] != null) {
								grid[x][y].setAfterFallingPosition(x, y);
								grid[x][y].setBeforeFallingPosition(x, y);
							}							
						}
						for(int y=linesToClear.get(0) + 1;y<HEIGHT;y++) {
					
							if (linesToClear.contains(y) == true) {
								moveBy++;				
								continue;
							}
							if (grid[x][y] != null) {
								// The pre-shift row is stored as the before position, so the final
								// move event starts where the block was.
								grid[x][y].setBeforeFallingPosition(x, y);
								grid[x][y].setAfterFallingPosition(x, y - moveBy);
								grid[x][y - moveBy] = grid[x][y];
								grid[x][y] = null;
							}					
						}
					}

					boolean requiresRepeating = false;				
					do {
						requiresRepeating = false;					
						for (int x=0;x<WIDTH;x++) {
							// A block on the bottom row can never fall.
							if (grid[x][0] != null) grid[x][0].setCurrentMaximumFall(0);
							for (int y=1;y<HEIGHT;y++) {

								Block checkedBlock = grid[x][y];
								
								if (checkedBlock == null) continue;
								
								// Walks down over empty cells and cells with the same parentId.
								// The fall is the gap to the first block of another group, or to
								// the floor when yy reaches -1. Example: a block at y = 5 with 4
								// and 3 empty and another group at 2 gets 5 - 2 - 1 = 2.
								int yy=y-1;
								
								// skip empty cells and blocks of the same group below
								while (yy>=0) {
									if (grid[x][yy] == null) {
										yy--; 
										continue;
									}
									if (grid[x][yy].parentId == checkedBlock.parentId) {
										yy--;
										continue;
									}
									break;
								}
								
								// Setting the value also clears the agreed flag, so each pass
								// recomputes the fall of every group.
								checkedBlock.setCurrentMaximumFall(y - yy -1);
							}
						}
						
						// this algorithm makes pieces hit the ground, as opposed to the normal method
						// which only shifts rows down by the number of cleared lines
						for (int y=0;y<HEIGHT;y++) {						
							for (int x=0;x<WIDTH;x++) {
								Block b = grid[x][y];
								if (b == null) continue;

								// applyFall makes all linked blocks agree on the smallest fall
								// among them, so each member moves by the same amount when the
								// scan reaches it.
								int fallenBy = b.applyFall();		
								
								if (fallenBy > 0) {
									requiresRepeating = true;
									didAnythingFall = true;
									
									grid[x][y-fallenBy] = b;
									grid[x][y] = null;
								}
							}
						}
					} while (requiresRepeating == true);
					
					ArrayList<Point> oldPosition = mContainerPool.get();
					ArrayList<Point> newPosition = mContainerPool.get();
					oldPosition.clear();
					newPosition.clear();
					
					// Only blocks whose before and after rows differ are reported, each as a pair
					// of pooled points copied from the block.
					for (int x=0;x<WIDTH;x++) {
						for (int y=0;y<HEIGHT;y++) {
							Block b = grid[x][y];
							if (b == null) continue;
							if (b.didFall()) {
								Point oldP = mPointPool.get();
								Point befFall = b.getBeforeFallingPosition();
								oldP.set(befFall.x, befFall.y);
								Point newP = mPointPool.get();
								Point aftFall = b.getAfterFallingPosition();
								newP.set(aftFall.x, aftFall.y);
								oldPosition.add(oldP);
								newPosition.add(newP);
							}
						}
					}
					postEvent(mEventPool.getMoveBlocksEvent(oldPosition, newPosition, true, false)); 
				} while (didAnythingFall == true);
			}			
		};		
	}
	
	/**
	 * @param piece
	 * @return Whether can move down given the current state of the grid
	 */
	public boolean canMoveDown (Tetrominoe piece) {	
		// True when at least one row below is free. The piece's position is unchanged afterwards.
		return calculateMaximumFall(piece) > 0;
	}	
	
	private interface IFallingHandler {
		public void onFalling (Tetrominoe tetro);				
	}
}
