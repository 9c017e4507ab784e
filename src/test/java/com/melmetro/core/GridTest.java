package com.melmetro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melmetro.events.ClearLineEvent;
import com.melmetro.events.Event;
import com.melmetro.events.EventListener;
import com.melmetro.tetrominoes.I;
import com.melmetro.tetrominoes.O;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class GridTest {
	private Grid grid;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void emptyGrid() {
		grid = new Grid();
		grid.installEventListener(new EventListener() {
			@Override
			public void processEvent(final Event event) {
				events.add(event.eventType == Event.EventType.ClearLine
						? "ClearLine" + ((ClearLineEvent) event).lines : event.eventType.name());
			}
		});
	}

	/** A block of its own group, as a landed piece leaves it. */
	private void block(final int x, final int y) {
		final Block block = new Block(PieceType.O, 1000 + x * 30 + y);
		block.setAttachedTo(new ArrayList<Block>());
		grid.getGrid()[x][y] = block;
	}

	private static Tetrominoe at(final Tetrominoe piece, final int x, final int y) {
		piece.applyOffset(x - piece.getPosition().x, y - piece.getPosition().y);
		return piece;
	}

	@Test
	public void piecesCollideWithWallsFloorAndBlocks() {
		assertTrue(grid.canRelocate(at(new O(), 4, 5)));
		assertFalse("right wall", grid.canRelocate(at(new O(), 9, 5)));
		assertFalse("left wall", grid.canRelocate(at(new I(), 1, 5)));
		assertFalse("floor", grid.canRelocate(at(new O(), 4, 0)));
		block(5, 4);
		assertFalse("block", grid.canRelocate(at(new O(), 4, 5)));
	}

	@Test
	public void maximumFallStopsOnTheFloorOrTheFirstBlockBelow() {
		final Tetrominoe o = at(new O(), 4, 10);
		assertEquals(9, grid.calculateMaximumFall(o));
		assertEquals("the piece is left where it was", 10, o.getPosition().y);
		block(5, 3);
		assertEquals(5, grid.calculateMaximumFall(o));
	}

	@Test
	public void landingClearsFullRowsAndMovesWhatIsAbove() {
		for (int x = 0; x < 8; x++) {
			block(x, 0);
		}
		final Tetrominoe o = at(new O(), 8, 1);
		assertFalse(grid.onFallRequest(o, 1));
		assertEquals(List.of("TetrominoeHitTheGround", "ClearLine[0]", "MoveBlocks", "TetrominoeFallen"), events);
		assertNull(grid.getGrid()[0][0]);
		assertTrue(grid.getGrid()[8][0] != null && grid.getGrid()[9][0] != null);
		assertNull(grid.getGrid()[8][1]);
	}

	@Test
	public void separatedGroupsFallAndClearAgainInAChain() {
		for (int x = 0; x < 9; x++) {
			block(x, 0);
		}
		for (int x = 4; x < 10; x++) {
			block(x, 1);
		}
		block(9, 2);
		// An I lying on row 0 fills row 1; the block left above falls into the hole of row 0.
		final Tetrominoe i = at(new I(), 2, 1);
		grid.onFallRequest(i, 1);
		assertEquals(List.of("TetrominoeHitTheGround", "ClearLine[1]", "MoveBlocks", "ClearLine[0]", "MoveBlocks",
				"TetrominoeFallen"), events);
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 30; y++) {
				assertNull(grid.getGrid()[x][y]);
			}
		}
	}
}
