/*
 * Accumulates event values and elapsed seconds between resets, and turns them into a per-minute
 * average when finished() is called. onHappened adds to the total and tracks the largest single
 * value, and update adds time. mAverage changes only in finished(), and reset leaves it as it was.
 */
package com.melmetro.statistics;

@SuppressWarnings("WeakerAccess")
public class OverTimeCollector implements IDataCollector
{
    protected float mDataSinceReset;
    protected float mTotalTime;
    protected float mMostDataInOneGo;
    protected float mAverage;

    @Override
    public void onHappened(final float data)
    {
        mDataSinceReset += data;

        if (data > mMostDataInOneGo)
            mMostDataInOneGo = data;
    }

    public void update(final float secondsElapsed)
    {
        mTotalTime += secondsElapsed;
    }

    @Override
    public void finished()
    {
        calculateEverything();
    }

    @Override
    public void reset()
    {
        mDataSinceReset = 0.f;
        mTotalTime = 0.f;
        mMostDataInOneGo = 0.f;
    }

    @Override
    public float getData()
    {
        return mDataSinceReset;
    }

    protected void calculateEverything()
    {
        // Example: 30 units over 90 s gives 1.5 minutes and an average of 20. With zero time the
        // float division gives infinity, or NaN if the total is also 0.
        final float minutes = mTotalTime / 60.f;
        mAverage = mDataSinceReset / minutes;
    }

    public float getMostDataInOneGo()
    {
        return mMostDataInOneGo;
    }
}
