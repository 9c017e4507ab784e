/*
 * Callback that receives each internal event; StatisticsManager implements it to dispatch by
 * mType.
 */
package com.melmetro.events.internal;

public interface InternalEventHandler
{
    void handle(final InternalEvent event);
}
