/*
 * Tests OverTimePeakCollector's per-minute windows, peaks, total and average on a scripted
 * timeline. Also checks that a short played game reports a points total equal to its last
 * announced score and a top level of 1.
 */
package com.melmetro.statistics;

import static org.junit.Assert.assertEquals;

import com.melmetro.core.RelocationInput;
import com.melmetro.core.TetrisCore;
import com.melmetro.events.Event;
import com.melmetro.events.EventListener;
import com.melmetro.events.GameOverEvent;
import com.melmetro.events.ScoreChangedEvent;

import org.junit.Test;

public class StatisticsTest {
	@Test
	public void perMinuteWindowsGiveTheBestAndWorstMinute() {
		final OverTimePeakCollector points = new OverTimePeakCollector();
		points.onHappened(10);
		// Updates are in seconds: 30 then 31 passes 60, which closes the first minute with 10 + 5
		// = 15, and 29 more bring the total to 90 seconds.
		points.update(30);
		points.onHappened(5);
		points.update(31);
		points.onHappened(3);
		points.update(29);
		points.finished();
		assertEquals(15, points.getMaximum(), 0);
		assertEquals("the unfinished minute counts when the game ends", 3, points.getMinimum(), 0);
		assertEquals(18, points.getData(), 0);
		assertEquals(10, points.getMostDataInOneGo(), 0);
		assertEquals("18 in a minute and a half", 12, points.mAverage, 0.001);
	}

	@Test
	public void aGamesPointsTotalIsItsScore() {
		final TetrisCore game = new TetrisCore((short) 1, true);
		// One-element arrays let the anonymous listener store results, since it can capture only
		// final locals.
		final int[] score = new int[1];
		final GameStatistics[] result = new GameStatistics[1];
		game.installEventListener(new EventListener() {
			@Override
			public void processEvent(final Event event) {
				if (event instanceof ScoreChangedEvent) {
					score[0] = ((ScoreChangedEvent) event).mNewScore;
				} else if (event instanceof GameOverEvent) {
					result[0] = ((GameOverEvent) event).mGameStatistics;
				}
			}
		});
		game.reset(500);
		game.testGo();
		// Drops pieces until GameOverEvent delivers statistics or 200 rounds pass, moving left
		// every third round and right otherwise.
		for (int i = 0; i < 200 && result[0] == null; i++) {
			game.handleInput(i % 3 == 0 ? RelocationInput.MOVE_LEFT : RelocationInput.MOVE_RIGHT);
			game.handleInput(RelocationInput.INSTANT_DROP);
			game.update(0.6f);
		}
		assertEquals(score[0], result[0].getPointsStatistics().mTotalValue, 0);
		assertEquals(1, result[0].getLevelStatistics().mMaxValue, 0);
	}
}
