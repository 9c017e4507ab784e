/*
 * Exposes the highest and lowest values a collector has recorded.
 */
package com.melmetro.statistics;

public interface IMinMaxWatcher
{
    float getMaximum();
    float getMinimum();
}
