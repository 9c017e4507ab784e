/*
 * Payload for a newly spawned piece: its block positions, its type, the upcoming types and an
 * optional shadow. The four-argument set turns containsShadowPosition on and stores the shadow;
 * the three-argument set turns it off and nulls the shadow, so the flag always matches the
 * overload last used.
 */
package com.melmetro.events;

import android.graphics.Point;

import com.melmetro.core.PieceType;

public class NewTetrominoeEvent extends Event {
	public Point[] mNewTetrominoePos;
	public PieceType mNewTetrominoeType;
	public PieceType[] mNextTetrominoes;

	public Point[] shadowPosition;

	public boolean containsShadowPosition;

	NewTetrominoeEvent() {
		super(EventType.NewTetrominoe);
	}

	void set(Point[] newTetrominoePos_, PieceType newTetrominoeType_,
			Point[] shadowPosition_, PieceType[] nextTetrominoes_) {
		mNewTetrominoePos = newTetrominoePos_;
		mNewTetrominoeType = newTetrominoeType_;
		containsShadowPosition = true;
		shadowPosition = shadowPosition_;
		mNextTetrominoes = nextTetrominoes_;
	}

	void set(Point[] newTetrominoePos_, PieceType newTetrominoeType_,
			PieceType[] mNextTetrominoes_) {
		mNewTetrominoePos = newTetrominoePos_;
		mNewTetrominoeType = newTetrominoeType_;
		mNextTetrominoes = mNextTetrominoes_;
		containsShadowPosition = false;
		shadowPosition = null;
	}

}
