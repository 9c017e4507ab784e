/*
 * Seven playable shapes plus SHADOW, the only constant isShadow accepts.
 */
package com.melmetro.core;

public enum PieceType {
	I,
	J,
	O,
	S,
	T,
	Z, 
	L,
	SHADOW;

	public boolean isShadow(){
		return this == SHADOW;
	}
}
