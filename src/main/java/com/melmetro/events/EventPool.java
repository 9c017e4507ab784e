/*
 * Single lazily created holder of one pool per reusable event class: new piece, cleared lines,
 * block moves, score change and rotation. Each getter takes an object from its pool, overwrites
 * its payload through that event's package-private set and returns it, so code outside this
 * package gets these events only through here. The constructors of these event classes are
 * package-private, which leaves getPool as the entry point; its first call builds all five pools.
 */
package com.melmetro.events;

import android.graphics.Point;

import com.melmetro.core.PieceType;
import com.melmetro.utils.pools.PoolCircular;

import java.util.ArrayList;

public class EventPool {
	private static EventPool mInstance;
	private PoolCircular<NewTetrominoeEvent> mNewTetrominoeEvents;
	private PoolCircular<ClearLineEvent> mClearLineEvents;
	private PoolCircular<MoveBlocksEvent> mMoveBlocksEvents;
	private PoolCircular<ScoreChangedEvent> mScoreChangedEvents;
	private PoolCircular<RotationEvent> mRotationEvents;

	private EventPool() {
		initPools();
	}

	/**
	 * Synchronized so that two threads making the first call at once cannot each build an
	 * instance; the getters below take no lock.
	 */
	public static synchronized EventPool getPool() {
		if (mInstance == null) {
			mInstance = new EventPool();
		}
		return mInstance;
	}

	/**
	 * This overload yields an event without a shadow, because set clears containsShadowPosition
	 * and nulls shadowPosition.
	 */
	public NewTetrominoeEvent getNewTetrominoeEvent(
			Point[] newTetrominoePos_, PieceType newTetrominoeType_,
			PieceType[] mNextTetrominoes_) {
		NewTetrominoeEvent e = mNewTetrominoeEvents.get();
		e.set(newTetrominoePos_, newTetrominoeType_, mNextTetrominoes_);
		return e;
	}

	/**
	 * This overload sets containsShadowPosition to true and stores shadowPosition_.
	 */
	public NewTetrominoeEvent getNewTetrominoeEvent(
			Point[] newTetrominoePos_, PieceType newTetrominoeType_,
			Point[] shadowPosition_, PieceType[] mNextTetrominoes_) {
		NewTetrominoeEvent e = mNewTetrominoeEvents.get();
		e.set(newTetrominoePos_, newTetrominoeType_, shadowPosition_,
				mNextTetrominoes_);
		return e;
	}

	public ClearLineEvent getClearLineEvent(ArrayList<Integer> lines_) {
		ClearLineEvent e = mClearLineEvents.get();
		e.set(lines_);
		return e;
	}

	/**
	 * set clears any shadow the object already held, so addShadowPosition must be called after
	 * this getter, not before.
	 */
	public MoveBlocksEvent getMoveBlocksEvent(ArrayList<Point> oldPositions_,
			ArrayList<Point> newPositions_, boolean animateMovement,
			boolean lrMovementDuringLockDelay) {
		MoveBlocksEvent e = mMoveBlocksEvents.get();
		e.set(oldPositions_, newPositions_, animateMovement,
				lrMovementDuringLockDelay);
		return e;
	}

	/**
	 * Passes false for both animateMovement and the lock-delay flag.
	 */
	public MoveBlocksEvent getMoveBlocksEvent(ArrayList<Point> oldPositions_,
			ArrayList<Point> newPositions_) {
		MoveBlocksEvent e = mMoveBlocksEvents.get();
		e.set(oldPositions_, newPositions_);
		return e;
	}

	public ScoreChangedEvent getScoreChangedEvent(int oldScore, int newScore,
			boolean isAfterLineCLear) {
		ScoreChangedEvent e = mScoreChangedEvents.get();
		e.set(oldScore, newScore, isAfterLineCLear);
		return e;
	}

	public RotationEvent getRotationEvent(Point[] old_, Point[] newPosition_) {
		RotationEvent e = mRotationEvents.get();
		e.set(old_, newPosition_);
		return e;
	}

	/**
	 * Fills each pool with a fixed count of prebuilt events: 5 for new pieces and for scores, 25
	 * for cleared lines and for block moves, and 10 for rotations.
	 */
	private void initPools() {
		initNewTetrominoeEventPool();
		initClearLinesEvents();
		initMoveBlocksEvents();
		initScoreChangedEvents();
		initRotationEvents();
	}

	private void initRotationEvents() {
		ArrayList<RotationEvent> events = new ArrayList<RotationEvent>();
		int size = 10;
		for (int i = 0; i < size; ++i) {
			events.add(new RotationEvent());
		}
		mRotationEvents = new PoolCircular<RotationEvent>(events);
	}

	private void initScoreChangedEvents() {
		ArrayList<ScoreChangedEvent> events = new ArrayList<ScoreChangedEvent>();
		int size = 5;
		for (int i = 0; i < size; ++i) {
			events.add(new ScoreChangedEvent());
		}
		mScoreChangedEvents = new PoolCircular<ScoreChangedEvent>(events);
	}

	private void initMoveBlocksEvents() {
		ArrayList<MoveBlocksEvent> events = new ArrayList<MoveBlocksEvent>();
		int size = 25;
		for (int i = 0; i < size; ++i) {
			events.add(new MoveBlocksEvent());
		}
		mMoveBlocksEvents = new PoolCircular<MoveBlocksEvent>(events);
	}

	private void initClearLinesEvents() {
		ArrayList<ClearLineEvent> events = new ArrayList<ClearLineEvent>();
		int size = 25;
		for (int i = 0; i < size; ++i) {
			events.add(new ClearLineEvent());
		}
		mClearLineEvents = new PoolCircular<ClearLineEvent>(events);
	}

	private void initNewTetrominoeEventPool() {
		ArrayList<NewTetrominoeEvent> events = new ArrayList<NewTetrominoeEvent>();
		int size = 5;
		for (int i = 0; i < size; ++i) {
			events.add(new NewTetrominoeEvent());
		}
		mNewTetrominoeEvents = new PoolCircular<NewTetrominoeEvent>(events);
	}

}
