/*
 * Snapshot of game results filled by StatisticsManager, which writes the package-private fields
 * directly. The getters copy those fields into cached PeakStatistics or SimpleStatistics holders.
 * Each getter returns the same holder instance on every call, so a caller that keeps a holder sees
 * its values overwritten by the next call to that getter.
 */
package com.melmetro.statistics;

@SuppressWarnings("WeakerAccess")
public class GameStatistics
{
    public float mTotalTime;
    public float mMostPointsOneClear;

    float mTotalPointsGathered;
    float mPointsMaxPM;
    float mPointsMinPM;
    float mPointsPM;
    float mTotalBlocks;
    float mBlocksPerminute;
    float mMaxLevelReached;

    private PeakStatistics mPeakStatistics = new PeakStatistics();
    private SimpleStatistics mSimpleStatistics = new SimpleStatistics();
    private PeakStatistics mLevelPeakStatistics = new PeakStatistics();

    public PeakStatistics getPointsStatistics()
    {
        mPeakStatistics.mTotalValue = mTotalPointsGathered;
        mPeakStatistics.mAverageValue = mPointsPM;
        mPeakStatistics.mMinValue = mPointsMinPM;
        mPeakStatistics.mMaxValue = mPointsMaxPM;
        mPeakStatistics.mMostDataInOneGo = mMostPointsOneClear;

        return mPeakStatistics;
    }

    /**
     * Only mMaxValue is filled here; the holder's other fields stay at 0.
     */
    public PeakStatistics getLevelStatistics()
    {
        mLevelPeakStatistics.mMaxValue = mMaxLevelReached;

        return mLevelPeakStatistics;
    }

    public SimpleStatistics getBlockStatistics()
    {
        mSimpleStatistics.mAverage = mBlocksPerminute;
        mSimpleStatistics.mTotalCollected = mTotalBlocks;

        return mSimpleStatistics;
    }
}
