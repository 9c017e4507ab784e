/*
 * Describes a hold action. The no-argument constructor reports that no switch happened and leaves
 * every reference null, while the full constructor sets mDidSwitchHappen and records the piece
 * types, the old and new block positions, and whether the hold slot was empty.
 */
package com.melmetro.events;

import android.graphics.Point;

import com.melmetro.core.PieceType;

public class HoldPieceEvent extends Event {
	public boolean mDidSwitchHappen;
	public PieceType mType;
	public Point mPosition[];
	public Point mOldPosition[];
	public PieceType mNowHeldType;
	public boolean mWasEmptyBefore;
	
	public HoldPieceEvent() {
		super(EventType.HoldPiece);
		mDidSwitchHappen = false;
		mType = null;
		mPosition = null;
		mOldPosition = null;
		mNowHeldType = null;
		mWasEmptyBefore = false;
	}
	
	public HoldPieceEvent(PieceType type_, PieceType nowHeldType_,Point position[], Point oldPosition[], boolean wasEmpty) {
		super(EventType.HoldPiece);
		mDidSwitchHappen = true;
		mType = type_;
		mPosition = position;
		mOldPosition = oldPosition;
		mNowHeldType = nowHeldType_;
		mWasEmptyBefore = wasEmpty;
	}

}
