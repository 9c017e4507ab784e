/*
 * Single shared event with no payload beyond its type; get returns the same object on every call.
 */
package com.melmetro.events;

public class TetrominoeFallenEvent extends Event {
	private static TetrominoeFallenEvent mInstance = new TetrominoeFallenEvent();

	public static TetrominoeFallenEvent get() {
		return mInstance;
	}

	private TetrominoeFallenEvent() {
		super(EventType.TetrominoeFallen);
	}

}
