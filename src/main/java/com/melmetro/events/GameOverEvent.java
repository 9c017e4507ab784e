/*
 * Uses one shared instance: each get stores the given statistics in it and returns it, so earlier
 * references see the newest value.
 */
package com.melmetro.events;

import com.melmetro.statistics.GameStatistics;

public class GameOverEvent extends Event {
	private static GameOverEvent mInstance = new GameOverEvent();
	public GameStatistics mGameStatistics;

	public static GameOverEvent get(GameStatistics gameStatistics) {
		mInstance.mGameStatistics = gameStatistics;
		return mInstance;
	}

	private GameOverEvent() {
		super(EventType.GameOver);
	}

}
