/*
 * Checks the score texts of the in-game InformationLayer and the "New Record!" marks of
 * GameOverScene against the bests held in Settings. Before each test the app is started and run to
 * its main menu, which supplies the activity's buffer manager and a MainMenuScene; that menu is
 * also the screen changer handed to GameOverScene. Score events come from the shared EventPool.
 * Game statistics are built by feeding a StatisticsManager gain and spawn events and then elapsed
 * time.
 */
package com.ixvonex;

import static org.junit.Assert.assertEquals;

import com.ixvonex.layers.Scenes.GameOverScene;
import com.ixvonex.layers.Scenes.IScreenChanger;
import com.ixvonex.layers.Scenes.MainMenuScene;
import com.ixvonex.layers.game.layers.InformationLayer;
import com.ixvonex.preferences.PersonalSettings;
import com.ixvonex.preferences.Settings;
import com.melmetro.events.EventPool;
import com.melmetro.events.internal.GainedScore;
import com.melmetro.events.internal.NewTetrominoeSpawned;
import com.melmetro.statistics.GameStatistics;
import com.melmetro.statistics.StatisticsManager;

import java.util.List;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The score shown during a game and the bests of the results screen. */
@RunWith(RobolectricTestRunner.class)
public class ScoreScreensTest {
	private GameDriver game;
	private MainMenuScene menu;

	@Before
	public void startToMainMenu() throws Exception {
		game = GameDriver.start();
		menu = game.waitFor(MainMenuScene.class);
	}

	@Test
	public void aClearShowsTheOldScoreAndTheGainUntilTheNextScore() {
		final Scene scene = new Scene();
		final InformationLayer info = new InformationLayer(scene, game.activity.getVertexBufferObjectManager());
		final EventPool events = EventPool.getPool();
		// A clear from 10 to 13 keeps 10 as the shown score, with "1" and the gain "+3" beside it
		// once the clear's animation starts.
		info.handleInformativeEvent(events.getScoreChangedEvent(10, 13, true));
		info.animationStarted();
		assertEquals(List.of("10", "1", "+3"), GameDriver.texts(info));

		// A later plain score of 14 must still show after 4 s of scene updates, so the ending +3
		// animation may not restore 10 or 13.
		info.handleInformativeEvent(events.getScoreChangedEvent(13, 14, false));
		scene.onUpdate(4f);
		assertEquals("the gain's animation does not bring back an older score", "14", GameDriver.texts(info).get(0));
	}

	@Test
	public void afterARestartAClearShowsThisGamesScoreAndGain() {
		final InformationLayer info = new InformationLayer(new Scene(), game.activity.getVertexBufferObjectManager());
		final EventPool events = EventPool.getPool();
		// The old game ended with its clear's score still waiting for the clear's animation.
		info.handleInformativeEvent(events.getScoreChangedEvent(14, 17, true));
		// reset must drop the 14>17 clear still waiting, so the next game's clear shows 3 and +3,
		// not the old game's numbers.
		info.reset();

		info.handleInformativeEvent(events.getScoreChangedEvent(3, 6, true));
		info.animationStarted();
		assertEquals(List.of("3", "1", "+3"), GameDriver.texts(info));
	}

	@Test
	public void beatenBestsAreSavedAndMarkedAndEqualResultsAreNoRecord() throws Exception {
		final GameOverScene results = new GameOverScene(game.activity, game.activity.getVertexBufferObjectManager(),
				(IScreenChanger) menu);

		// A 40 s game: 5 and 7 points, 3 blocks.
		final StatisticsManager statistics = new StatisticsManager();
		// Gains of 5 and 7 make 12 points in total and 7 in one go, and three spawns make 3
		// blocks; over 40 s that is 3 / (40 / 60) = 4.5 blocks a minute.
		for (final int points : new int[] { 5, 7 }) {
			final GainedScore gained = new GainedScore();
			gained.mScoreGained = points;
			statistics.handle(gained);
		}
		for (int i = 0; i < 3; i++) {
			statistics.handle(new NewTetrominoeSpawned());
		}
		statistics.update(40);
		final GameStatistics played = statistics.getGameStatistics();

		results.activate(played);
		results.onFinishedTransition();
		// On fresh bests, all six records are beaten and six marks are shown.
		assertEquals(6, newRecords(results));
		final List<String> texts = GameDriver.texts(results);
		assertEquals("4.50", texts.get(texts.indexOf("Average Per Minute:") + 1));
		final PersonalSettings bests = Settings.getSettings().getDefaultSettings();
		assertEquals(12, bests.getMostPointsTotal());
		assertEquals(7, bests.getMostPointsOneGo());
		assertEquals(3, bests.getMostBlocks());
		assertEquals(4.5f, bests.getHighestBPM(), 0.001);

		// The same statistics again only equal the saved bests, so no mark is shown.
		results.activate(statistics.getGameStatistics());
		results.onFinishedTransition();
		assertEquals(0, newRecords(results));
	}

	/**
	 * Counts only "New Record!" texts at alpha exactly 1, so marks kept faded out do not count.
	 */
	private static int newRecords(final GameOverScene pResults) {
		int shown = 0;
		for (final Text text : GameDriver.find(pResults, Text.class)) {
			shown += "New Record!".equals(text.getText().toString()) && text.getAlpha() == 1 ? 1 : 0;
		}
		return shown;
	}
}
