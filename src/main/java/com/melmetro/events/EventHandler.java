/*
 * Keeps listeners in the order they were added and hands each posted event to every one of them,
 * so a listener added twice is called twice.
 */
package com.melmetro.events;

import java.util.ArrayList;

public class EventHandler {
	private ArrayList<IEventListener> listeners = new ArrayList<IEventListener>();

	public void addEventListener(IEventListener eventListener) {
		listeners.add(eventListener);
	}

	public void clearEventListeners() {
		listeners.clear();
	}

	public void postEvent(Event event) {
		for (IEventListener iEventListener : listeners) {
			iEventListener.postEvent(event);
		}
	}

}
