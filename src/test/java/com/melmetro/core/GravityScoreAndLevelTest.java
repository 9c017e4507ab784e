/*
 * Tests GravityManager, ScoreKeeper and LevelManager against a TetrisCore whose dropPiece is
 * overridden to record row counts, with a listener that records score and level events as short
 * strings. Gravity timing, lock delay, scores for falls and line-clear chains, and level
 * breakpoints are all checked through those two lists. The last two tests use plain cores: one
 * checks that moves reach listeners without shadows, the other that a piece can be held only once
 * before the next piece.
 */
package com.melmetro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melmetro.events.Event;
import com.melmetro.events.EventListener;
import com.melmetro.events.EventPool;
import com.melmetro.events.HoldPieceEvent;
import com.melmetro.events.LevelChangedEvent;
import com.melmetro.events.ScoreChangedEvent;
import com.melmetro.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class GravityScoreAndLevelTest {
	/** Rows the gravity manager asked the core to drop, and what the core posted. */
	private final List<Integer> drops = new ArrayList<Integer>();
	/**
	 * Score events are written as "old>new", with " clear" added after a line clear; level events
	 * as "level N".
	 */
	private final List<String> posted = new ArrayList<String>();
	private TetrisCore core;

	@Before
	public void recordingCore() {
		// With dropPiece replaced, gravity only records how many rows it asked for and no piece
		// moves.
		core = new TetrisCore((short) 1, true) {
			@Override
			public void dropPiece(final int grids) {
				drops.add(grids);
			}
		};
		core.installEventListener(new EventListener() {
			@Override
			public void processEvent(final Event event) {
				if (event instanceof ScoreChangedEvent) {
					final ScoreChangedEvent score = (ScoreChangedEvent) event;
					posted.add(score.mOldScore + ">" + score.mNewScore + (score.mIsAfterLineClear ? " clear" : ""));
				} else if (event instanceof LevelChangedEvent) {
					posted.add("level " + ((LevelChangedEvent) event).mNewLevel);
				}
			}
		});
	}

	@Test
	public void gravityDropsARowPerLevelTimeAndCatchesUpOvershoot() {
		final GravityManager gravity = new GravityManager(core);
		gravity.changeLevel(1);
		gravity.onRelocation(false, true);
		// Level 1 takes 256 / 240 ≈ 1.067 s a row, so 1.0 s drops nothing and 0.1 s more drops one
		// row.
		gravity.update(1.0f);
		assertTrue("level 1 takes 256 / (60 * 4) s a row", drops.isEmpty());
		gravity.update(0.1f);
		assertEquals(List.of(1), drops);

		gravity.changeLevel(3);
		gravity.onRelocation(false, true);
		// Level 3 takes 256 / 480 ≈ 0.533 s, so 0.55 s drops exactly one row.
		gravity.update(0.55f);
		assertEquals("level 3 takes 256 / (60 * 8) s", List.of(1, 1), drops);

		gravity.changeLevel(23);
		gravity.onRelocation(false, true);
		// At 1/60 ≈ 0.0167 s a row, 0.06 s covers 3 whole rows, asked for in one call of 3.
		gravity.update(0.06f);
		assertEquals("a 60th of a second a row: the overshoot is caught up", List.of(1, 1, 3), drops);
	}

	@Test
	public void lockDelayReplacesTheDropTimeAndIsCappedAtHalfASecond() {
		final GravityManager gravity = new GravityManager(core);
		gravity.changeLevel(1);
		// 800 is held at 500 ms, so nothing drops at 0.49 s and one row drops by 0.51 s.
		gravity.setLockDelay(800);
		gravity.onRelocation(true, false);
		assertTrue(gravity.isInLockDelay());
		gravity.update(0.49f);
		assertTrue(drops.isEmpty());
		gravity.update(0.02f);
		assertEquals(1, drops.size());

		// 200 ms is kept as given, so 0.21 s drops one more row.
		gravity.setLockDelay(200);
		gravity.onRelocation(true, false);
		gravity.update(0.21f);
		assertEquals(2, drops.size());
		gravity.onRelocation(false, false);
		assertFalse("moving off the ground ends it", gravity.isInLockDelay());
	}

	@Test
	public void dropsScoreOneAndClearsScoreByLevelLinesAndChain() {
		final StatisticsManager statistics = new StatisticsManager();
		final LevelManager levels = new LevelManager((short) 4, new GravityManager(core), core, statistics);
		levels.reset();
		final ScoreKeeper score = new ScoreKeeper(levels, core, statistics);

		// At level 4, each fall adds 1 and both clears post 1 as their old score; the chain's
		// second clear takes the total from 29 to 54, and of the two falls after it only one
		// posts, 54>55.
		score.onTetrominoeFallen();
		final ArrayList<Integer> two = new ArrayList<Integer>(List.of(0, 1));
		score.onLineClear(EventPool.getPool().getClearLineEvent(two));
		// The chain's second clear counts all its lines at a higher multiplier.
		score.onLineClear(EventPool.getPool().getClearLineEvent(new ArrayList<Integer>(List.of(0))));
		score.onTetrominoeFallen();
		score.onTetrominoeFallen();
		assertEquals(List.of("0>1", "1>29 clear", "1>54 clear", "54>55"), posted);
	}

	@Test
	public void levelsRiseOnceTheBreakpointIsPassedAndCarryTheRest() {
		final LevelManager levels = new LevelManager((short) 1, new GravityManager(core), core, new StatisticsManager());
		levels.reset();
		// The level 1 breakpoint is 30; reaching exactly 30 does not pass it, and 0.5 more does.
		levels.onScoreChanged(30);
		assertTrue("30 does not pass the breakpoint of 30", posted.isEmpty());
		levels.onScoreChanged(0.5f);
		assertEquals(List.of("level 2"), posted);
		// Level 2 needs (int) (30 * 1.05) = 31 more; a large gain passes several levels in one event.
		levels.onScoreChanged(31 + 32 + 1);
		// A single large gain posts only the level it ends on, not each level it passes.
		assertEquals(List.of("level 2", "level 4"), posted);

		// Forcing level 14 and passing its breakpoint gives level 15 a breakpoint of 50 × 1.03^14
		// ≈ 75.6, truncated to 75.
		levels.mCurrentLevel = 14;
		levels.mCurrentValue = 0;
		levels.onScoreChanged(levels.mCurrentBreakPoint + 1);
		assertEquals("level 15 restarts from 50 * 1.03^14", 75, levels.mCurrentBreakPoint);
	}

	@Test
	public void withoutShadowsTheGridsMovesStillReachTheListeners() {
		final List<Event.EventType> types = new ArrayList<Event.EventType>();
		// Built with false this core has no shadows; after reset and testGo, an instant drop must
		// still send a MoveBlocks event.
		final TetrisCore game = new TetrisCore((short) 1, false);
		game.installEventListener(new EventListener() {
			@Override
			public void processEvent(final Event event) {
				types.add(event.eventType);
			}
		});
		game.reset(500);
		game.testGo();
		game.handleInput(RelocationInput.INSTANT_DROP);
		assertTrue("the drop is shown", types.contains(Event.EventType.MoveBlocks));
	}

	@Test
	public void aPieceIsHeldOnceAndTheHeldOneComesBack() {
		final List<HoldPieceEvent> holds = new ArrayList<HoldPieceEvent>();
		final TetrisCore game = new TetrisCore((short) 1, true);
		game.installEventListener(new EventListener() {
			@Override
			public void processEvent(final Event event) {
				if (event instanceof HoldPieceEvent) {
					holds.add((HoldPieceEvent) event);
				}
			}
		});
		game.reset(500);
		game.testGo();
		// The first swap fills the empty holder and the second is refused for the piece that came
		// in; after a drop and 0.6 s of updates, the next piece's swap brings back the held type.
		game.swapRequest();
		game.swapRequest();
		game.handleInput(RelocationInput.INSTANT_DROP);
		game.update(0.6f);
		game.swapRequest();

		assertTrue("into the empty holder", holds.get(0).mDidSwitchHappen && holds.get(0).mWasEmptyBefore);
		assertFalse("the piece that came in may not be held again", holds.get(1).mDidSwitchHappen);
		assertTrue(holds.get(2).mDidSwitchHappen && !holds.get(2).mWasEmptyBefore);
		assertEquals("the held piece comes back", holds.get(0).mNowHeldType, holds.get(2).mType);
	}
}
