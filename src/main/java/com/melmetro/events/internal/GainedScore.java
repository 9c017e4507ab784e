/*
 * Event carrying the points won in one scoring step, tagged with the GainedScore type.
 */
package com.melmetro.events.internal;

public class GainedScore extends InternalEvent
{
    public int mScoreGained;

    public GainedScore()
    {
        super(EventType.GainedScore);
    }
}
