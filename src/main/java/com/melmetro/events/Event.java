/*
 * Base of all events; the final eventType, fixed at construction, lets listeners branch on the
 * kind of event.
 */
package com.melmetro.events;

public class Event {
	public static enum EventType {
		TetrominoeFallen, NewTetrominoe, Rotation, MoveBlocks, ClearLine, HoldPiece, ScoreChanged, LevelChanged, GameOver, TetrominoeHitTheGround
	}

	public final EventType eventType;

	public Event(EventType type) {
		eventType = type;
	}

}
