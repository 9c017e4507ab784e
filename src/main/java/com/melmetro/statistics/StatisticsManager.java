/*
 * Turns internal events into game statistics and builds one GameStatistics on request. handle
 * sends each score event's points to one collector. Block spawns and level changes go to two other
 * collectors, each event adding 1. update advances time for the points and block collectors only.
 * getGameStatistics finishes all three collectors, which closes their current minute windows, and
 * then copies their values into the same GameStatistics instance each time.
 */
package com.melmetro.statistics;

import com.melmetro.events.internal.GainedScore;
import com.melmetro.events.internal.InternalEvent;
import com.melmetro.events.internal.InternalEventHandler;
import com.melmetro.events.internal.LevelChangedEvent;
import com.melmetro.events.internal.NewTetrominoeSpawned;

public class StatisticsManager implements InternalEventHandler
{
    private final OverTimePeakCollector mPointCollector = new OverTimePeakCollector();
    private final OverTimeCollector mLevelCollector = new OverTimeCollector();
    private final OverTimePeakCollector mBlockCollector = new OverTimePeakCollector();
    private final GameStatistics mGameStatistics = new GameStatistics();

    @Override
    public void handle(final InternalEvent event)
    {
        // The casts rely on each subclass passing its own EventType to the base constructor; an
        // event with a mismatched type would throw ClassCastException.
        switch (event.mType)
        {
            case GainedScore:
                onScoreGained((GainedScore) event);
                break;

            case NewTetrominoeSpawned:
                onNewTetrominoeSpawned((NewTetrominoeSpawned) event);
                break;

            case LevelChanged:
                onLevelChanged((LevelChangedEvent) event);
                break;
        }
    }

    private void onLevelChanged(final LevelChangedEvent event)
    {
        mLevelCollector.onHappened(1.f);
    }

    private void onNewTetrominoeSpawned(final NewTetrominoeSpawned event)
    {
        mBlockCollector.onHappened(1.f);
    }

    private void onScoreGained(final GainedScore event)
    {
        mPointCollector.onHappened(event.mScoreGained);
    }

    public GameStatistics getGameStatistics()
    {
        onGameStatisticsRequest();
        return mGameStatistics;
    }

    /**
     * The level collector gets no time, because only its count is read.
     */
    public void update(final float secondsElapsed)
    {
        mPointCollector.update(secondsElapsed);
        mBlockCollector.update(secondsElapsed);
    }

    private void onGameStatisticsRequest()
    {
        mPointCollector.finished();
        mBlockCollector.finished();
        mLevelCollector.finished();

        buildStatistics();
    }

    /**
     * Clears the collectors only; mGameStatistics keeps its last values until the next request
     * rebuilds it.
     */
    public void reset()
    {
        mPointCollector.reset();
        mBlockCollector.reset();
        mLevelCollector.reset();
    }

    private void buildStatistics()
    {
        mGameStatistics.mTotalPointsGathered = mPointCollector.getData();
        mGameStatistics.mPointsMaxPM = mPointCollector.getMaximum();
        mGameStatistics.mPointsMinPM = mPointCollector.getMinimum();
        mGameStatistics.mPointsPM = mPointCollector.mAverage;
        mGameStatistics.mMostPointsOneClear = mPointCollector.getMostDataInOneGo();

        mGameStatistics.mTotalBlocks = mBlockCollector.getData();
        mGameStatistics.mBlocksPerminute = mBlockCollector.mAverage;

        // Game time comes from the points collector, whose clock gets the same updates as the
        // block collector's.
        mGameStatistics.mTotalTime = mPointCollector.mTotalTime;

        final float oneAdjustNeededBecauseZeroBasedCount = 1.f;
        // Levels count from 1: no LevelChanged events reports level 1, and two events report level
        // 3.
        mGameStatistics.mMaxLevelReached = mLevelCollector.getData() + oneAdjustNeededBecauseZeroBasedCount;
    }
}
