/*
 * Carries the indices of cleared lines, and set stores the given list itself rather than a copy.
 */
package com.melmetro.events;

import java.util.ArrayList;

public class ClearLineEvent extends Event {

	public ArrayList<Integer> lines;

	ClearLineEvent() {
		super(EventType.ClearLine);
	}

	void set(ArrayList<Integer> lines_) {
		lines = lines_;
	}

}
