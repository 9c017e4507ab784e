/*
 * Turns line clears and landed pieces into score, posting score-change events through the core and
 * feeding a level-progress value to LevelManager. Multipliers build up across the line clears of
 * one piece. They are applied and cleared when onTetrominoeFallen runs, so that call must follow
 * any onLineClear calls for the same piece.
 */
package com.melmetro.core;

import com.melmetro.events.ClearLineEvent;
import com.melmetro.events.EventPool;
import com.melmetro.events.ScoreChangedEvent;
import com.melmetro.events.internal.GainedScore;
import com.melmetro.events.internal.InternalEventHandler;
import com.melmetro.events.internal.InternalEventPoster;

public class ScoreKeeper implements InternalEventPoster{

	private int mCurrentScore;
	private final LevelManager mLevelManager;
	private final TetrisCore mTetrisCore;
	/**
	 * The chain multiplier grows by 0.4 per clear, the lines multiplier counts cleared rows, and
	 * the canvas multiplier is only ever set to 1 here.
	 */
	private float mChainMultiplier;
	private int mLinesClearedMultiplier;
	private int mClearCanvasMultiplier;

	private final GainedScore mGainedScoreEvent;
	private final InternalEventHandler mInternalEventHandler;
	private final EventPool mEventPool;

	ScoreKeeper(LevelManager levelManager, TetrisCore tetrisCore, InternalEventHandler eventHandler){
		mTetrisCore = tetrisCore;
		mLevelManager = levelManager;
		mCurrentScore = 0;

		mGainedScoreEvent = new GainedScore();
		mInternalEventHandler = eventHandler;
		mEventPool = EventPool.getPool();

		resetMultipliers();
	}

	@Override
	public void prepareEventAndPost() {
		mInternalEventHandler.handle(mGainedScoreEvent);
	}

	void resetMultipliers(){
		mChainMultiplier = 1f;
		mLinesClearedMultiplier = 0;
		mClearCanvasMultiplier = 1;
	}

	void onLineClear(ClearLineEvent event){
		mLinesClearedMultiplier += event.lines.size();
		mChainMultiplier += 0.4;
		// Uses the running totals, e.g. level 3 with one single-line clear gives 0.75 * 1.4 * 1 *
		// 1 * 10 = 10.5, truncated to 10. The event spans the current score to current plus this,
		// but mCurrentScore is not changed until the piece lands.
		int scoreAddition = (int) ((mLevelManager.getCurrentLevel() / 4f) * mChainMultiplier * mLinesClearedMultiplier * mClearCanvasMultiplier * 10f);
		ScoreChangedEvent scoreEvent = mEventPool.getScoreChangedEvent(mCurrentScore, mCurrentScore + scoreAddition, true);

		mTetrisCore.requestEventPost(scoreEvent);
	}

	void onTetrominoeFallen(){
		int scoreAddition = (int) ((mLevelManager.getCurrentLevel() / 4f) * mChainMultiplier * mLinesClearedMultiplier * mClearCanvasMultiplier * 10f);
		// Computed from the same totals, so after that clear it is again 10; with no clear the
		// product is zero and the minimum of 1 applies.
		if (scoreAddition == 0) scoreAddition = 1;

		// a line clear has already posted its own ScoreChangedEvent
		if (mLinesClearedMultiplier == 0) {
			ScoreChangedEvent event = mEventPool.getScoreChangedEvent(mCurrentScore, mCurrentScore + scoreAddition, false);
			mTetrisCore.requestEventPost(event);
		}

		mGainedScoreEvent.mScoreGained = scoreAddition;
		prepareEventAndPost();
		mCurrentScore += scoreAddition;
		// The level value is 1 plus lines times chain, e.g. 2.4 after the single-line clear above
		// and 1 for a plain drop; the level used in the score above was read before this update.
		mLevelManager.onScoreChanged(1 + mLinesClearedMultiplier * mClearCanvasMultiplier * mChainMultiplier);
		resetMultipliers();
	}

	void reset(){
		mCurrentScore = 0;
		resetMultipliers();
	}


}
