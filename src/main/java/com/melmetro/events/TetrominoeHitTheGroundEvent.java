/*
 * Single shared event with no fields beyond its type; get hands back that same instance on every
 * call.
 */
package com.melmetro.events;

public class TetrominoeHitTheGroundEvent extends Event {
	private static TetrominoeHitTheGroundEvent mInstance = new TetrominoeHitTheGroundEvent();

	public static TetrominoeHitTheGroundEvent get() {
		return mInstance;
	}

	private TetrominoeHitTheGroundEvent() {
		super(EventType.TetrominoeHitTheGround);
	}

}
