/*
 * Base event whose fixed mType lets handlers switch on the kind and downcast to the matching
 * subclass.
 */
package com.melmetro.events.internal;

public class InternalEvent
{
    public enum EventType {GainedScore, NewTetrominoeSpawned, LevelChanged}
    public final EventType mType;

    public InternalEvent(final EventType eventType)
    {
        mType = eventType;
    }
}
