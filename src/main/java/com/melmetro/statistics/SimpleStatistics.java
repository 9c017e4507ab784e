/*
 * Plain holder of a total and an average, filled by GameStatistics for blocks.
 */
package com.melmetro.statistics;

public class SimpleStatistics
{
    public float mTotalCollected;
    public float mAverage;
}
