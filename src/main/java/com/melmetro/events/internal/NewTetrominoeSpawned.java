/*
 * Event carrying the spawned piece's PieceType; StatisticsManager counts each one as one block and
 * ignores the type.
 */
package com.melmetro.events.internal;

import com.melmetro.core.PieceType;

public class NewTetrominoeSpawned extends InternalEvent
{
    public PieceType mTetrominoeType;

    public NewTetrominoeSpawned()
    {
        super(EventType.NewTetrominoeSpawned);
    }
}
