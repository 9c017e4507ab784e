/*
 * Extends OverTimeCollector with the highest and lowest per-minute totals. onHappened also feeds a
 * counter for the current window. update advances a seconds clock and closes the window through
 * calculate once the clock passes 60. finished() closes the current window as well, so a partial
 * minute is compared too.
 */
package com.melmetro.statistics;

@SuppressWarnings("WeakerAccess")
public class OverTimePeakCollector extends OverTimeCollector implements IDataCollector, IMinMaxWatcher
{
    private float mMaxPerMinute = 0.f;
    /**
     * Starts at Float.MAX_VALUE so that the first closed window always sets the minimum; until
     * then, getMinimum returns this value.
     */
    private float mMinPerMinute = Float.MAX_VALUE;

    private int mDataInLastMinute;
    private float mSeconds;

    @Override
    public void onHappened(final float data)
    {
        super.onHappened(data);
        mDataInLastMinute += data;
    }

    @Override
    public void reset()
    {
        super.reset();
        mMaxPerMinute = 0.f;
        mMinPerMinute = Float.MAX_VALUE;
        mDataInLastMinute = 0;
        mSeconds = 0.f;
    }

    @Override
    protected void calculateEverything()
    {
        super.calculateEverything();
        calculate();
    }

    @Override
    public void update(final float secondsElapsed)
    {
        super.update(secondsElapsed);

        mSeconds += secondsElapsed;
        checkIfMinutePassed();
    }

    @Override
    public float getMaximum()
    {
        return mMaxPerMinute;
    }

    @Override
    public float getMinimum()
    {
        return mMinPerMinute;
    }

    private void checkIfMinutePassed()
    {
        final float maxSeconds = 60.f;

        if (mSeconds > maxSeconds)
        {
            calculate();
            // Subtracting keeps the overshoot: 59.5 s plus a 1 s step gives 60.5, closes the
            // window and leaves 0.5 s toward the next one.
            mSeconds -= maxSeconds;
        }
    }

    protected void calculate()
    {
        if (mMaxPerMinute < mDataInLastMinute)
            mMaxPerMinute = mDataInLastMinute;

        if (mMinPerMinute > mDataInLastMinute)
            mMinPerMinute = mDataInLastMinute;

        mDataInLastMinute = 0;
    }
}
