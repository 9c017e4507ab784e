package com.melmetro.core;

/**
 * Rotator interface has one method, which rotates a {@link Tetrominoe}.
 */
public interface Rotator {

	/**
	 * Rotates a TetrisPiece
	 * 
	 * @param rotationInput
	 *            The requested rotation
	 * @param piece
	 *            The piece to rotate
	 * @return Returns whether or not a rotation command took place. A failed
	 *         attempt will return false
	 */
	public boolean rotate(RotationInput rotationInput, Tetrominoe piece);

}
