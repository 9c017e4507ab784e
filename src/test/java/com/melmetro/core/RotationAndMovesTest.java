package com.melmetro.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melmetro.tetrominoes.I;
import com.melmetro.tetrominoes.O;
import com.melmetro.tetrominoes.S;
import com.melmetro.tetrominoes.T;
import com.melmetro.tetrominoes.Z;

import java.util.ArrayList;

import org.junit.Test;

public class RotationAndMovesTest {
	private final Grid grid = new Grid();
	private final TGM3Rotator rotator = new TGM3Rotator(grid);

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
		assertTrue(relocator.onMoveToSpecificGridRequest(o, RelocationInput.MOVE_6));
		assertEquals("its right half stops left of column 5", 3, o.getPosition().x);
		assertFalse("no step is free", relocator.onMoveToSpecificGridRequestTest(o, RelocationInput.MOVE_7));
		assertFalse("already there", relocator.onMoveToSpecificGridRequest(o, RelocationInput.MOVE_4));
	}
}
