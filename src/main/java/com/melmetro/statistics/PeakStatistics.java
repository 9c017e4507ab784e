/*
 * Plain holder of total, average, min, max and largest single value, filled by GameStatistics.
 */
package com.melmetro.statistics;

public class PeakStatistics
{
    public float mTotalValue;

    public float mMostDataInOneGo;
    public float mMaxValue;
    public float mMinValue;
    public float mAverageValue;
}
