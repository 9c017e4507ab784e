/*
 * Contract for collectors: feed values, finish to compute results, reset, and read the total.
 */
package com.melmetro.statistics;

public interface IDataCollector
{
    void onHappened(float data);
    void finished();
    void reset();
    float getData();
}
