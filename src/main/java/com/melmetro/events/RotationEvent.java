/*
 * Payload of a rotation: the old and new block positions, plus an optional shadow attached with
 * addShadowPosition after set.
 */
package com.melmetro.events;

import android.graphics.Point;

public class RotationEvent extends Event {

	public Point[] mNewPosition;
	public Point[] mOldPosition;
	public Point[] shadowPosition;
	public boolean containsShadowPosition;

	RotationEvent() {
		super(EventType.Rotation);
	}

	public void addShadowPosition(Point[] shadowPosition_) {
		containsShadowPosition = true;
		shadowPosition = shadowPosition_;
	}

	void set(Point[] old, Point[] newPosition) {
		// Only the flag is cleared here, so shadowPosition may still hold an earlier array; read
		// it only when containsShadowPosition is true.
		containsShadowPosition = false;
		mNewPosition = newPosition;
		mOldPosition = old;
	}
}
