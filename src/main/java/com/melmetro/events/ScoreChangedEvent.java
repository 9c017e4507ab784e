/*
 * Carries the old and new scores and whether the change followed a line clear; set overwrites all
 * three fields.
 */
package com.melmetro.events;

public class ScoreChangedEvent extends Event {
	public int mNewScore;
	public int mOldScore;
	public boolean mIsAfterLineClear;

	ScoreChangedEvent() {
		super(EventType.ScoreChanged);
	}

	void set(int oldScore, int newScore, boolean isAfterLineCLear) {
		mOldScore = oldScore;
		mNewScore = newScore;
		mIsAfterLineClear = isAfterLineCLear;
	}

}
