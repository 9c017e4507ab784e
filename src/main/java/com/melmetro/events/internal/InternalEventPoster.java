/*
 * Hook with no parameters and no result, so implementers build any event from their own state
 * before posting it.
 */
package com.melmetro.events.internal;

public interface InternalEventPoster
{
    void prepareEventAndPost();
}
