/*
 * Listener whose processEvent body is empty, so events posted to it have no effect.
 */
package com.melmetro.events;

public class InterthreadEventListener extends EventListener {

	@Override
	public void processEvent(Event event) {
		
	}

}
