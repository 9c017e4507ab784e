/*
 * Supplies falling pieces from a four-entry preview queue of piece types and a stash holding one
 * reusable piece object per type. popTetrominoe takes the head type and refills the tail with a
 * random type so the queue stays at four. It then resets the stashed object for that type and
 * posts an internal spawn event naming it. getNextTetrominoes exposes the queue for preview, and
 * reset refills it with four fresh random types. A fixed list of types is also built and can be
 * drained from its front.
 */
package com.melmetro.core;

import com.melmetro.events.internal.InternalEventHandler;
import com.melmetro.events.internal.InternalEventPoster;
import com.melmetro.events.internal.NewTetrominoeSpawned;
import com.melmetro.tetrominoes.I;
import com.melmetro.tetrominoes.J;
import com.melmetro.tetrominoes.L;
import com.melmetro.tetrominoes.O;
import com.melmetro.tetrominoes.S;
import com.melmetro.tetrominoes.T;
import com.melmetro.tetrominoes.Z;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class NextTetrominoeHandler implements InternalEventPoster{

    private final boolean mIsRandomEnabled = false;
    /**
     * Upcoming types, head first; each method that changes it leaves exactly four entries.
     */
    private LinkedList<PieceType> mNextTetrominoes = new LinkedList<>();
    /**
     * Reused output buffer for getNextTetrominoes, sized to match the queue.
     */
    private PieceType[] newTetrominoeTypes = new PieceType[4];
    /**
     * One object per type, filled once in the constructor; popping the same type again returns the
     * same object, so a previous piece of that type is reset in place.
     */
    private Map<PieceType, Tetrominoe> mTetrominoeStash = new HashMap<>();
    /**
     * Last piece handed out by popTetrominoe; null until the first pop.
     */
    private Tetrominoe mPointerSpawnedTetrominoe;

    private final ArrayList<PieceType> mNonRandomSequence = new ArrayList<>();

    private final InternalEventHandler mInternalEventHandler;
    private NewTetrominoeSpawned mNewTetrominoeSpawnedEvent;

    NextTetrominoeHandler(InternalEventHandler internalEventHandler){
        initNonRandonSequence1();
        // The queue holds only types, so it can be filled before the stash exists; objects are
        // looked up from the stash at pop time.
        prepareNextTetrominoes();
        prepareStash();

        mInternalEventHandler = internalEventHandler;
        mNewTetrominoeSpawnedEvent = new NewTetrominoeSpawned();
    }

    @Override
    public void prepareEventAndPost() {
        // Requires popTetrominoe to have run first, otherwise the pointer is null and this throws
        // NullPointerException.
        mNewTetrominoeSpawnedEvent.mTetrominoeType = mPointerSpawnedTetrominoe.type;
        mInternalEventHandler.handle(mNewTetrominoeSpawnedEvent);
    }

    private void prepareNextTetrominoes() {
        mNextTetrominoes.clear();
        mNextTetrominoes.add(randomNewTetrominoe());
        mNextTetrominoes.add(randomNewTetrominoe());
        mNextTetrominoes.add(randomNewTetrominoe());
        mNextTetrominoes.add(randomNewTetrominoe());
    }

    public Tetrominoe popTetrominoe(){
        // E.g. queue [S, T, I, O] pops S and becomes [T, I, O, x], with x being the type drawn
        // here.
        PieceType tetrominoe = randomNewTetrominoe();

        Tetrominoe nextTetrominoe = getTetrominoeByType(mNextTetrominoes.remove());
        mNextTetrominoes.add(tetrominoe);

        // The stashed object may still carry state from its last use, so it is reset before being
        // handed out.
        nextTetrominoe.reset();
        mPointerSpawnedTetrominoe = nextTetrominoe;
        // The pointer is set before posting because prepareEventAndPost reads its type.
        prepareEventAndPost();
        return nextTetrominoe;
    }

    Tetrominoe getTetrominoeByType(PieceType typeRequested){
        // Returns the shared stash object without resetting it, so callers reset it themselves, as
        // PieceHolder does; a type with no stash entry, such as SHADOW, yields null.
        return mTetrominoeStash.get(typeRequested);
    }

    public PieceType[] getNextTetrominoes() {
        // With a four-entry queue and a four-slot array, toArray fills this array in place, so
        // each call overwrites the same array the caller got earlier.
        mNextTetrominoes.toArray(newTetrominoeTypes);
        return newTetrominoeTypes;
    }

    public void reset() {
        prepareNextTetrominoes();
    }

    private void prepareStash(){
        mTetrominoeStash.put(PieceType.I, new I());
        mTetrominoeStash.put(PieceType.J, new J());
        mTetrominoeStash.put(PieceType.L, new L());
        mTetrominoeStash.put(PieceType.O, new O());
        mTetrominoeStash.put(PieceType.S, new S());
        mTetrominoeStash.put(PieceType.T, new T());
        mTetrominoeStash.put(PieceType.Z, new Z());
    }

    private PieceType randomNewTetrominoe(){
        PieceType randomedTetrominoeType = null;
        // Math.random() is in [0, 1), so the product truncates to 0..6, each mapping to one of the
        // seven shapes in the order I, J, L, O, S, T, Z; SHADOW is never drawn.
        int randVal = (int) (Math.random() * 7);
        if (randVal == 7) randVal = 0;
        switch (randVal){
            case 0:
                randomedTetrominoeType = PieceType.I;
                break;
            case 1:
                randomedTetrominoeType = PieceType.J;
                break;
            case 2:
                randomedTetrominoeType = PieceType.L;
                break;
            case 3:
                randomedTetrominoeType = PieceType.O;
                break;
            case 4:
                randomedTetrominoeType = PieceType.S;
                break;
            case 5:
                randomedTetrominoeType = PieceType.T;
                break;
            case 6:
                randomedTetrominoeType = PieceType.Z;
                break;
        }
        return randomedTetrominoeType;
    }


    private PieceType getNonRandomTetrominoe() {
        // Takes from the front, so calls follow list order; once all 41 entries are taken, a
        // further call throws IndexOutOfBoundsException.
        return mNonRandomSequence.remove(0);
    }


    private void initNonRandonSequence1() {
        // Clearing first makes a re-run restart the sequence instead of appending to it.
        mNonRandomSequence.clear();
        mNonRandomSequence.add(PieceType.O);
        mNonRandomSequence.add(PieceType.O);
        mNonRandomSequence.add(PieceType.O);
        mNonRandomSequence.add(PieceType.O);
        mNonRandomSequence.add(PieceType.S);
        mNonRandomSequence.add(PieceType.L);
        mNonRandomSequence.add(PieceType.Z);
        mNonRandomSequence.add(PieceType.J);
        mNonRandomSequence.add(PieceType.S);
        mNonRandomSequence.add(PieceType.I);
        mNonRandomSequence.add(PieceType.O);
        mNonRandomSequence.add(PieceType.J);
        mNonRandomSequence.add(PieceType.I);
        mNonRandomSequence.add(PieceType.T);
        mNonRandomSequence.add(PieceType.I);
        mNonRandomSequence.add(PieceType.S);
        mNonRandomSequence.add(PieceType.J);
        mNonRandomSequence.add(PieceType.T);
        mNonRandomSequence.add(PieceType.O);
        mNonRandomSequence.add(PieceType.S);
        mNonRandomSequence.add(PieceType.T);
        mNonRandomSequence.add(PieceType.I);
        mNonRandomSequence.add(PieceType.S);
        mNonRandomSequence.add(PieceType.O);
        mNonRandomSequence.add(PieceType.T);
        mNonRandomSequence.add(PieceType.L);
        mNonRandomSequence.add(PieceType.L);
        mNonRandomSequence.add(PieceType.T);
        mNonRandomSequence.add(PieceType.T);
        mNonRandomSequence.add(PieceType.J);
        mNonRandomSequence.add(PieceType.I);
        mNonRandomSequence.add(PieceType.T);
        mNonRandomSequence.add(PieceType.S);
        mNonRandomSequence.add(PieceType.O);
        mNonRandomSequence.add(PieceType.O);
        mNonRandomSequence.add(PieceType.O);
        mNonRandomSequence.add(PieceType.O);
        mNonRandomSequence.add(PieceType.O);
        mNonRandomSequence.add(PieceType.O);
        mNonRandomSequence.add(PieceType.O);
        mNonRandomSequence.add(PieceType.O);
    }
}
