/*
 * Listener contract: EventHandler delivers each event to a listener through postEvent.
 */
package com.melmetro.events;

public interface IEventListener {
	
	public abstract void processEvent(Event event);
	
	public void postEvent(Event event);

	
}
