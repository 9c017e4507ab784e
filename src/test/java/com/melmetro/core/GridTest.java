/*
 * Tests Grid collision, fall distance and line clearing, including chained clears. It also tests
 * TGM3Rotator turns, kicks and refusals, and Relocator column moves. Each test starts from a fresh
 * empty grid. It fills cells directly in the grid array through block, places pieces with at, and
 * then checks return values, positions, states and the ordered event names that the installed
 * listener records.
 */
package com.melmetro.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melmetro.events.ClearLineEvent;
import com.melmetro.events.Event;
import com.melmetro.events.EventListener;
import com.melmetro.tetrominoes.I;
import com.melmetro.tetrominoes.O;
import com.melmetro.tetrominoes.S;
import com.melmetro.tetrominoes.T;
import com.melmetro.tetrominoes.Z;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The grid's rules and the rotations and moves that rest on it. */
public class GridTest {
	private Grid grid;
	private TGM3Rotator rotator;
	/**
	 * The listener appends to this in order. JUnit 4 builds a new instance for each test, so every
	 * test starts with an empty list.
	 */
	private final List<String> events = new ArrayList<String>();

	@Before
	public void emptyGrid() {
		grid = new Grid();
		rotator = new TGM3Rotator(grid);
		grid.installEventListener(new EventListener() {
			@Override
			public void processEvent(final Event event) {
				// ClearLine events are recorded with their lines appended, as in ClearLine[0], and
				// every other event by its type name, so a test can compare the whole sequence.
				events.add(event.eventType == Event.EventType.ClearLine
						? "ClearLine" + ((ClearLineEvent) event).lines : event.eventType.name());
			}
		});
	}

	/** A block of its own group, as a landed piece leaves it. */
	private void block(final int x, final int y) {
		// x * 30 + y gives each cell its own number while y stays below 30; for example, (5,4)
		// gives 1154. No two placed blocks share a number.
		final Block block = new Block(PieceType.O, 1000 + x * 30 + y);
		block.setAttachedTo(new ArrayList<Block>());
		grid.getGrid()[x][y] = block;
	}

	private static Tetrominoe at(final Tetrominoe piece, final int x, final int y) {
		// Shifts by the difference from the current position, so the piece ends at (x, y) whatever
		// its spawn point; returns the same piece for chaining.
		piece.applyOffset(x - piece.getPosition().x, y - piece.getPosition().y);
		return piece;
	}

	@Test
	public void piecesCollideWithWallsFloorAndBlocks() {
		assertTrue(grid.canRelocate(at(new O(), 4, 5)));
		assertFalse("right wall", grid.canRelocate(at(new O(), 9, 5)));
		assertFalse("left wall", grid.canRelocate(at(new I(), 1, 5)));
		// An O at y 0 collides, and so does an O at (4,5) over a block at (5,4), so the O covers
		// its own row and the row beneath it.
		assertFalse("floor", grid.canRelocate(at(new O(), 4, 0)));
		block(5, 4);
		assertFalse("block", grid.canRelocate(at(new O(), 4, 5)));
	}

	@Test
	public void maximumFallStopsOnTheFloorOrTheFirstBlockBelow() {
		final Tetrominoe o = at(new O(), 4, 10);
		// The O's lower blocks sit on row 9, nine steps above row 0. The block at (5,3) later
		// stops the lower right block on row 4, five steps down.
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
		// False means the piece could not fall and landed. The filled row 0 clears and the O's
		// upper half drops from row 1 into it, as the checks below show.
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
		// Row 1 clears first. The block from (9,2) then fills the hole at (9,0), which completes
		// row 0 for a second clear in the same landing.
		assertEquals(List.of("TetrominoeHitTheGround", "ClearLine[1]", "MoveBlocks", "ClearLine[0]", "MoveBlocks",
				"TetrominoeFallen"), events);
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 30; y++) {
				assertNull(grid.getGrid()[x][y]);
			}
		}
	}

	@Test
	public void rotationTriesInPlaceThenKicksLeftThenRight() {
		final Tetrominoe free = at(new T(), 4, 10);
		assertTrue(rotator.rotate(RotationInput.ROTATE_RIGHT, free));
		assertEquals(4, free.getPosition().x);

		// Pointing right at the right wall, a T turning back to its flat state goes one to the left.
		final Tetrominoe right = new T();
		right.applyRightRotation();
		at(right, 9, 10);
		assertTrue(rotator.rotate(RotationInput.ROTATE_LEFT, right));
		assertEquals(8, right.getPosition().x);

		// At the left wall it goes one to the right.
		final Tetrominoe left = new T();
		left.applyLeftRotation();
		at(left, 0, 10);
		assertTrue(rotator.rotate(RotationInput.ROTATE_RIGHT, left));
		assertEquals(1, left.getPosition().x);
	}

	@Test
	public void aRotationWithNoRoomIsRefusedAndChangesNothing() {
		final Tetrominoe upright = new I();
		upright.applyRightRotation();
		at(upright, 5, 10);
		block(4, 10);
		block(6, 10);
		// Taken before both attempts, so the checks below show that the refused turns left the
		// blocks and the state as they were.
		final Object[] before = upright.getBlockPositions();
		assertFalse(rotator.rotate(RotationInput.ROTATE_LEFT, upright));
		assertFalse(rotator.rotate(RotationInput.ROTATE_RIGHT, upright));
		assertArrayEquals(before, upright.getBlockPositions());
		assertEquals(Tetrominoe.State.B, upright.state());
	}

	@Test
	public void oNeverTurnsAndIsAndZKeepTwoStates() {
		final Tetrominoe o = at(new O(), 4, 10);
		assertFalse(rotator.rotate(RotationInput.ROTATE_RIGHT, o));
		assertEquals(Tetrominoe.State.A, o.state());

		for (final Tetrominoe piece : new Tetrominoe[] { new I(), new S(), new Z() }) {
			at(piece, 4, 10);
			final Object[] flat = piece.getBlockPositions();
			assertTrue(rotator.rotate(RotationInput.ROTATE_LEFT, piece));
			assertEquals(Tetrominoe.State.B, piece.state());
			assertTrue(rotator.rotate(RotationInput.ROTATE_LEFT, piece));
			// Two left turns bring I, S and Z back to their flat positions, so each has only
			// states A and B, while the T below reaches C.
			assertArrayEquals(piece.type.name(), flat, piece.getBlockPositions());
		}
		final Tetrominoe t = at(new T(), 4, 10);
		rotator.rotate(RotationInput.ROTATE_LEFT, t);
		rotator.rotate(RotationInput.ROTATE_LEFT, t);
		assertEquals("a T has four", Tetrominoe.State.C, t.state());
	}

	@Test
	public void aColumnMoveStopsBeforeABlockedColumn() {
		final Relocator relocator = new Relocator(grid);
		final Tetrominoe o = at(new O(), 2, 10);
		block(5, 10);
		// MOVE_6 is granted, but the O stops at x 3 with its right column on 4, next to the block
		// in column 5.
		assertTrue(relocator.onMoveToSpecificGridRequest(o, RelocationInput.MOVE_6));
		assertEquals("its right half stops left of column 5", 3, o.getPosition().x);
		assertFalse("no step is free", relocator.onMoveToSpecificGridRequestTest(o, RelocationInput.MOVE_7));
		assertFalse("already there", relocator.onMoveToSpecificGridRequest(o, RelocationInput.MOVE_4));
	}
}
