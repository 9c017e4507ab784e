/*
 * Base listener whose postEvent passes each event straight to the subclass's processEvent.
 */
package com.melmetro.events;

public abstract class EventListener implements IEventListener {

	@Override
	public void postEvent(Event event) {
		processEvent(event);
	}

	@Override
	public abstract void processEvent(Event event);

}
