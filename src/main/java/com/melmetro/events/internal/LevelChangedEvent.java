/*
 * Event with no payload; StatisticsManager counts each one as a single level increase.
 */
package com.melmetro.events.internal;

public class LevelChangedEvent extends InternalEvent
{
    public LevelChangedEvent()
    {
        super(EventType.LevelChanged);
    }
}
