/*
 * Payload for block movement: old and new positions, an animation flag, a lock-delay flag and an
 * optional shadow.
 */
package com.melmetro.events;

import android.graphics.Point;

import java.util.ArrayList;

public class MoveBlocksEvent extends Event {
	public boolean animateMovement;
	public boolean mIsLeftRightDuringLockDelay;
	public ArrayList<Point> oldPositions;
	public ArrayList<Point> newPositions;
	public Point[] shadowPosition;
	public boolean containshadowPosition;

	MoveBlocksEvent() {
		super(EventType.MoveBlocks);
	}

	public void addShadowPosition(Point[] shadowPosition_) {
		containshadowPosition = true;
		shadowPosition = shadowPosition_;
	}

	void set(ArrayList<Point> oldPositions_, ArrayList<Point> newPositions_,
			boolean animateMovement, boolean isLeftRightDuringLockDelay) {
		// Clearing the shadow here means no shadow from an earlier set survives; addShadowPosition
		// attaches a new one after set.
		containshadowPosition = false;
		shadowPosition = null;
		this.animateMovement = animateMovement;
		oldPositions = oldPositions_;
		newPositions = newPositions_;
		mIsLeftRightDuringLockDelay = isLeftRightDuringLockDelay;
	}

	/**
	 * Both flags default to false.
	 */
	void set(ArrayList<Point> oldPositions_, ArrayList<Point> newPositions_) {
		set(oldPositions_, newPositions_, false, false);
	}

}
