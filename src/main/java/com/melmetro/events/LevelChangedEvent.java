/*
 * Uses one shared instance: get overwrites mNewLevel and returns that instance, so earlier
 * references see the newest level.
 */
package com.melmetro.events;

public class LevelChangedEvent extends Event {
	private static LevelChangedEvent mInstance = new LevelChangedEvent();
	public short mNewLevel;

	public static LevelChangedEvent get(short newLevel_) {
		mInstance.mNewLevel = newLevel_;
		return mInstance;
	}

	private LevelChangedEvent() {
		super(EventType.LevelChanged);
	}

}
