/*
 * Accumulates score-derived values and raises the level whenever the running value passes a
 * threshold that grows with each level. On each level-up the leftover value carries forward and
 * the threshold is recomputed. The new level then goes to the gravity manager, a public level
 * event is posted through the core, and an internal event follows. The constructor never applies
 * the starting level; only reset does, and it also zeroes the threshold so it is recomputed from
 * the formula.
 */
package com.melmetro.core;

import com.melmetro.events.internal.InternalEventHandler;
import com.melmetro.events.internal.InternalEventPoster;
import com.melmetro.events.internal.LevelChangedEvent;

public class LevelManager implements InternalEventPoster{

    /**
     * Value accumulated toward the next level; after a level-up it holds only the overshoot.
     */
    float mCurrentValue;
    short mCurrentLevel;
    /**
     * Threshold the value must strictly exceed; zero tells calculateBreakPoint to use the closed
     * formula instead of scaling.
     */
    int mCurrentBreakPoint;
    private final GravityManager mGravityManager;
    private final TetrisCore mCore;
    private short mStartingLevel;

    private final LevelChangedEvent mInternalLevelChangedEvent = new LevelChangedEvent();
    private final InternalEventHandler mInternalEventHandler;

    public LevelManager(short startingLevel, GravityManager gravityManager, TetrisCore core, InternalEventHandler internalEventHandler){
        mGravityManager = gravityManager;
        mCore = core;
        mStartingLevel = startingLevel;
        calculateBreakPoint();

        mInternalEventHandler = internalEventHandler;
    }

    short getCurrentLevel(){
        return mCurrentLevel;
    }

    void reset(){
        mCurrentValue = 0;
        mCurrentLevel = mStartingLevel;
        mGravityManager.changeLevel(mCurrentLevel);
        // Zeroing first forces the closed formula for the starting level rather than scaling the
        // old threshold, e.g. starting level 1 gives 30 * 1.05^0 = 30.
        mCurrentBreakPoint = 0;
        calculateBreakPoint();
    }

    void onScoreChanged(float value){
        mCurrentValue += value;
        // One call may cross several thresholds, but the level events fire only once, with the
        // final level.
        boolean passedBreakPoint = didPassBreakpoint();
        if (passedBreakPoint) levelChanged();
    }


    private boolean didPassBreakpoint(){
        boolean passedBreakPoint = false;
        // Strict comparison: a value equal to the threshold does not level up. E.g. threshold 30,
        // value 35 gives level +1, value 5, and threshold 30 * 1.05 = 31.5 truncated to 31.
        while (mCurrentValue > mCurrentBreakPoint){
            passedBreakPoint = true;
            mCurrentLevel += 1;
            mCurrentValue -= mCurrentBreakPoint;
            calculateBreakPoint();
        }
        return passedBreakPoint;
    }

    private void calculateBreakPoint(){
        // Reaching level 15 switches to a second formula, 50 * 1.03^14 ≈ 75.6, truncated to 75;
        // below 15 thresholds grow 5% per level, from 15 up by 3%.
        if (mCurrentBreakPoint == 0 || mCurrentLevel == 15) {
            if (mCurrentLevel < 15) {
                mCurrentBreakPoint = (int) (30 * Math.pow(1.05, mCurrentLevel-1));
            }else{
                mCurrentBreakPoint = (int) (50 * Math.pow(1.03, mCurrentLevel -1));
            }
        }else{
            if (mCurrentLevel < 15){
                // The compound assignment multiplies as double and truncates back to int, so the
                // fraction is dropped at every level.
                mCurrentBreakPoint *= 1.05;
            }else{
                mCurrentBreakPoint *= 1.03;
            }
        }
    }

    private void levelChanged(){
        mGravityManager.changeLevel(mCurrentLevel);
        mCore.requestEventPost(com.melmetro.events.LevelChangedEvent.get(this.mCurrentLevel));
        prepareEventAndPost();
    }

    @Override
    public void prepareEventAndPost() {
        // The same event instance is posted every time.
        mInternalEventHandler.handle(mInternalLevelChangedEvent);
    }
}
