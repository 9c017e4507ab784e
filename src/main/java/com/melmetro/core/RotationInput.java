package com.melmetro.core;

/**
 * Rotation types after applying input.
 */

public enum RotationInput implements Input{
	/**
	 * Implements Input, as RelocationInput does.
	 */
	ROTATE_LEFT,
	ROTATE_RIGHT,
	ROTATE_TWICE,
    ROTATE_TO_A,
	ROTATE_TO_B,
	ROTATE_TO_C,
	ROTATE_TO_D;
}
