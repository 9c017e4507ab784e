/*
 * Turns the current level into a per-row drop interval and counts frame time down to drop the
 * active piece through TetrisCore. changeLevel derives timeRequiredForDrop from a gravity table.
 * update subtracts elapsed seconds and, once the timer goes negative, asks dropPiece for enough
 * rows to cover the overrun. onRelocation either starts a lock delay or restarts the countdown.
 */
package com.melmetro.core;

public class GravityManager {	
	private final TetrisCore core;
	private float timeRequiredForDrop;
	private int currentLevel;
	private int gravity;	
	private float timeLeftToDrop;
	
	private float mLockDelayValue;
	private boolean mIsInLockDelay;
	
	public GravityManager (TetrisCore core) {
		this.core = core;
	}
	
	public boolean isInLockDelay() {
		return mIsInLockDelay;
	}
	public void setLockDelay(int newLockDelay) {
		// Converts milliseconds to seconds and caps the result at 0.5 s, so an input of 800 gives
		// 0.5.
		mLockDelayValue = newLockDelay * 0.001f;
		if (mLockDelayValue > 0.5f)
			mLockDelayValue = 0.5f;
	}
	public void changeLevel (int newLevel) {
		
		float newGrav;
		if (newLevel == 0) {
			newGrav = 0.1f;
		} else if (newLevel < 6) {
			// Example: level 3 gives gravity 8, so a row takes 256 / (60 * 8) ≈ 0.533 s. Level 0
			// gives 0.1, about 42.7 s per row.
			newGrav = 2 + newLevel * 2;
		} else if (newLevel < 15) {
			newGrav = (newLevel - 5) * 16;
		} else if (newLevel == 15) {
			newGrav = 4;
		} else if (newLevel < 23) {
			newGrav = (newLevel - 15) * 32;
		} else {
			newGrav = (newLevel - 22) * 256;
		}				
		
		// gravity is measured in 1/256 of a row per frame at 60 frames per second
		timeRequiredForDrop = 256f / (60f * newGrav);
		this.currentLevel = newLevel;	
	}
	public void upLvlByOne() {
		changeLevel(++currentLevel);
	}
	
	public void onTetrominoeFallen() {		
	}
	void applyLockDelay() {
		timeLeftToDrop = mLockDelayValue;
		mIsInLockDelay = true;
	}
	void update (float elapsedSeconds) {
		timeLeftToDrop -= elapsedSeconds;
		
		if (timeLeftToDrop < 0) {
			onTimeout();
		}	
			
	}
	private void onTimeout() {
		// Example: with 0.1 s per row and timeLeftToDrop at -0.25, the division gives 2.5, which
		// truncates to 2, plus 1 makes 3 rows.
		int gridsToMoveBy =  (int)(Math.abs(timeLeftToDrop) / timeRequiredForDrop) + 1;	
		
		core.dropPiece(gridsToMoveBy);
	}
	void onRelocation(boolean shouldApplyLockDelay, boolean didFall) {
		if (shouldApplyLockDelay) {
			applyLockDelay();
		} else {
			// The countdown restarts only after an actual fall or when leaving lock delay. Any
			// other relocation keeps the timer already running.
			if (didFall || mIsInLockDelay) {
				timeLeftToDrop = timeRequiredForDrop;
			}
			mIsInLockDelay = false;
		}	
	}
	public void onRelocation() {
		
	}
}
