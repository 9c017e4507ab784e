package com.melmetro.core;

import android.graphics.Point;

import com.melmetro.events.ClearLineEvent;
import com.melmetro.events.Event;
import com.melmetro.events.EventHandler;
import com.melmetro.events.EventListener;
import com.melmetro.events.EventPool;
import com.melmetro.events.GameOverEvent;
import com.melmetro.events.HoldPieceEvent;
import com.melmetro.events.IEventListener;
import com.melmetro.events.MoveBlocksEvent;
import com.melmetro.events.RotationEvent;
import com.melmetro.events.TetrominoeFallenEvent;
import com.melmetro.statistics.StatisticsManager;
import com.melmetro.utils.pools.PoolCircular;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The core class to control behavior of the tetris, simulating from {@link #reset(int)},
 * {@link #handleInput(Input)}, {@link #onTetrominoeFallen()}, {@link #testGo()} and to
 * update tetris using {@link #update(float)}.
 */
public class TetrisCore {
    private final GravityManager mGravityManager;
    private final PieceHolder mHolder;
    private final LevelManager mLevelmanager;
    private final ScoreKeeper mScoreKeeper;
    private final NextTetrominoeHandler mNextTetrominoeHandler;
    private final StatisticsManager mStatisticsManager;
    private final EventPool mEventPool = EventPool.getPool();
    private final boolean mIsShadowEnabled;

    private Grid grid;
    private Tetrominoe currentTetrominoe;

    /** Container pool shared with the grid. */
    final PoolCircular<ArrayList<Point>> mContainerPool;

    private Rotator rotator;
    private Relocator relocator;
    private EventHandler handler;

    /**
     * Constructs the core game logic with startingLevel, and decides wether any
     * information about shadows will be sent.
     * Constructing the tetris will create new instances of: {@link Grid}, {@link LevelManager},
     * {@link ScoreKeeper}, {@link PieceHolder}, {@link GravityManager}, {@link NextTetrominoeHandler},
     * {@link EventHandler}, {@link StatisticsManager}, {@link TGM3Rotator} and {@link Relocator}.
     * @param startingLevel the level to start game from
     * @param shadowEnabled  decides wether any information about shadows will be sent.
     */
    public TetrisCore(short startingLevel, boolean shadowEnabled) {
        mStatisticsManager = new StatisticsManager();
        grid = new Grid();
        // Move event containers are drawn from the grid's own pool, so both share one circular
        // pool.
        mContainerPool = grid.mContainerPool;
        rotator = new TGM3Rotator(grid);
        relocator = new Relocator(grid);
        handler = new EventHandler();
        mIsShadowEnabled = shadowEnabled;
        mGravityManager = new GravityManager(this);
        mNextTetrominoeHandler = new NextTetrominoeHandler(mStatisticsManager);
        mHolder = new PieceHolder(grid, mNextTetrominoeHandler, this);
        mLevelmanager = new LevelManager(startingLevel, mGravityManager, this, mStatisticsManager);
        mScoreKeeper = new ScoreKeeper(mLevelmanager, this, mStatisticsManager);

        // Grid events pass through here before they reach outside listeners. Only the cases below
        // are forwarded.
        grid.installEventListener(new EventListener() {

            @Override
            public void processEvent(Event event) {
                switch (event.eventType) {

                    case TetrominoeFallen:
                        onTetrominoeFallen();
                        break;
                    case MoveBlocks:
                        // With shadows disabled, grid MoveBlocks events are forwarded without a
                        // shadow, as are animated movements.
                        if (mIsShadowEnabled) {
                            if (!((MoveBlocksEvent) event).animateMovement) {
                                addInformationAboutShadow((MoveBlocksEvent) event);
                            }
                        }
                        postEventCore(event);
                        break;
                    case ClearLine:
                        onLineClearEvent((ClearLineEvent) event);
                        break;
                    case TetrominoeHitTheGround:
                        postEventCore(event);
                        break;
                }
            }
        });
    }

    protected void addInformationAboutShadow(MoveBlocksEvent event) {

        // The shadow is found by moving the piece down by its maximum fall, reading its positions,
        // and moving it back. The second offset must mirror the first, or the live piece stays at
        // the shadow spot. For example, a fall of 5 moves to y-5 and back by +5.
        int maxFall = grid.calculateMaximumFall(currentTetrominoe);
        currentTetrominoe.applyOffset(0, -maxFall);

        Point[] shadowPosition = currentTetrominoe.getBlockPositions();

        currentTetrominoe.applyOffset(0, +maxFall);

        event.addShadowPosition(shadowPosition);
    }

    private void addInformationAboutShadow(RotationEvent event) {

        int maxFall = grid.calculateMaximumFall(currentTetrominoe);
        currentTetrominoe.applyOffset(0, -maxFall);

        Point[] shadowPosition = currentTetrominoe.getBlockPositions();

        currentTetrominoe.applyOffset(0, +maxFall);

        event.addShadowPosition(shadowPosition);
    }

    private Event createNewMoveEvent(Point[] old, Point[] movedBlocks, boolean isLeftRightDuringLockDelay) {


        ArrayList<Point> oldA = mContainerPool.get();
        // A pooled list can still hold points from an earlier use, so each one is cleared before
        // it is filled.
        oldA.clear();
        Collections.addAll(oldA, old);
        ArrayList<Point> newA = mContainerPool.get();
        newA.clear();
        Collections.addAll(newA, movedBlocks);

        MoveBlocksEvent event = mEventPool.getMoveBlocksEvent(oldA, newA, false, isLeftRightDuringLockDelay);

        if (mIsShadowEnabled) {
            addInformationAboutShadow(event);
        }
        return event;
    }

    private Event createNewRotationEvent(Point[] old, Point[] newPosition) {
        RotationEvent event = mEventPool.getRotationEvent(old, newPosition);

        if (mIsShadowEnabled) {
            addInformationAboutShadow(event);
        }

        return event;
    }

    private Event createNewTetrominoeEvent(Tetrominoe newCurrentTetrominoe) {
        PieceType[] nextTetrominoeTypes = mNextTetrominoeHandler.getNextTetrominoes();
        Point[] blockPos = newCurrentTetrominoe.getBlockPositions();

        Event event;
        // A spawn that overlaps the stack ends the game, and no new tetrominoe event is posted for
        // it.
        if (!grid.canRelocate(newCurrentTetrominoe)) {
            event = GameOverEvent.get(mStatisticsManager.getGameStatistics());
        } else if (mIsShadowEnabled) {

            int maximumFall = grid.calculateMaximumFall(newCurrentTetrominoe);

            newCurrentTetrominoe.applyOffset(0, -maximumFall);

            Point[] shadowPosition = newCurrentTetrominoe.getBlockPositions();

            newCurrentTetrominoe.applyOffset(0, maximumFall);

            event = mEventPool.getNewTetrominoeEvent(blockPos, newCurrentTetrominoe.type, shadowPosition, nextTetrominoeTypes);

        } else {
            event = mEventPool.getNewTetrominoeEvent(blockPos, newCurrentTetrominoe.type, nextTetrominoeTypes);
        }

        return event;
    }

    /**
     * Hands a swap request for the current tetrominoe to the piece holder.
     */
    public void swapRequest() {
        mHolder.swap(currentTetrominoe);
    }

    /**
     * Drops the current piece the given amount of grids.
     * @param grids downwards movement that the tetrominoe will move
     */
    public void dropPiece(int grids) {
        relocateRequest(0, grids);
    }

    /**
     * @return current game grid. No modifications to element of respond from this function is allowed.
     */
    Block[][] getGrid() {
        return grid.getGrid();
    }

    /**
     * Handles a rotation input from player.
     * Handles a relocation input from player. And is
     * responsible propagating successful movement of blocks and rotation.
     * @param input the current input of the game
     */
    public void handleInput(Input input) {
        // Both branches act on the current tetrominoe, so testGo or onTetrominoeFallen must have
        // set one first.
        if (input instanceof RotationInput) {

            // Positions are captured before rotating because rotate changes the piece in place.
            Point[] old = currentTetrominoe.getBlockPositions();
            if (rotator.rotate((RotationInput) input, currentTetrominoe)) {
                postEventCore(createNewRotationEvent(old, currentTetrominoe.getBlockPositions()));
                // A rotation counts as a relocation without a fall for the gravity manager.
                onSuccesfulRelocation(false);
            }
        } else if (input instanceof RelocationInput) {
            RelocationInput inp = (RelocationInput) input;

            relocateRequest(inp);
        }
    }

    /** See {@link EventHandler#clearEventListeners()}*/
    public void clearEventListeners() {
        handler.clearEventListeners();
    }

    /** See {@link EventHandler#addEventListener(IEventListener)}*/
    public void installEventListener(IEventListener listener) {
        handler.addEventListener(listener);
    }

    /** Passes a line clear to the score keeper before posting it.*/
    private void onLineClearEvent(Event event) {
        mScoreKeeper.onLineClear((ClearLineEvent) event);
        postEventCore(event);
    }

    /**
     * Informs the gravity manager about a successful relocation.
     * @param didFall true if the successful relocation did involve a downwards movement.
     */
    private void onSuccesfulRelocation(boolean didFall) {
        // The first argument is true when the piece rests on something and cannot move down.
        mGravityManager.onRelocation(!grid.canMoveDown(currentTetrominoe), didFall);
    }

    /**
     * Should be called everytime a tetrominoe is locked. Spawns the next tetrominoe
     * and posts the related events.
     */
    protected void onTetrominoeFallen() {

        // The next piece becomes current before gravity and score are notified. The fallen event
        // is posted before the new piece event, so listeners see the lock before the spawn.
        currentTetrominoe = mNextTetrominoeHandler.popTetrominoe();

        mGravityManager.onTetrominoeFallen();
        mScoreKeeper.onTetrominoeFallen();

        postEventCore(TetrominoeFallenEvent.get());
        postEventCore(createNewTetrominoeEvent(currentTetrominoe));
    }

    /** Called when swap is failed from the current piece.*/
    void onFailedSwap() {
        // A failed swap posts a HoldPieceEvent built without arguments.
        postEventCore(new HoldPieceEvent());
    }

    /** Called when a swap into an empty holder is succesful; the next tetrominoe becomes the current one.*/
    void onSuccesfulSwap(Point[] previousPos, PieceType previousType) {
        // The holder was empty, so the next queued piece takes over as current. It came in by a
        // swap, so it may not be swapped again, as a piece taken from the holder may not.
        currentTetrominoe = mNextTetrominoeHandler.popTetrominoe();
        currentTetrominoe.swap();
        onSuccesfulSwap(currentTetrominoe, previousPos, previousType, true);
    }

    void onSuccesfulSwap(Tetrominoe newPiece, Point[] previousPos, PieceType previousType, boolean wasEmptyBefore) {
        currentTetrominoe = newPiece;

        // If the swapped-in piece does not fit, game over is posted instead of a hold event,
        // though the piece is still made current.
        if (!grid.canRelocate(newPiece)) {
            GameOverEvent event = GameOverEvent.get(mStatisticsManager.getGameStatistics());
            postEventCore(event);
        } else {
            postEventCore(new HoldPieceEvent(newPiece.type, previousType, newPiece.getBlockPositions(), previousPos, wasEmptyBefore));
        }
    }

    /**
     * Post the event to the handler.
     * */
    private void postEventCore(Event event) {
        handler.postEvent(event);
    }

    private void relocateRequest(int x, int y) {
        // Zero or negative distances are ignored, so an instant drop with no room to fall does not
        // notify the gravity manager. For y > 0 a fall is reported without checking any result
        // from the relocator.
        if (y > 0) {
            relocator.onDropRequest(currentTetrominoe, y);
            onSuccesfulRelocation(true);
        }
    }

    private void relocateRequest(RelocationInput inp) {
        // The move is tested first. When the test fails, nothing moves and no event is posted.
        if (relocateRequestTest(inp)) {

            Point[] old = currentTetrominoe.getBlockPositions();
            boolean succesfulRelocation = false;
            boolean isLeftRightMove = false;
            boolean isLockDelayMove = true;
            switch (inp) {
                case MOVE_LEFT:
                    succesfulRelocation = relocator.onMoveLeftRightRequest(currentTetrominoe, -1);
                    isLeftRightMove = true;
                    break;
                case MOVE_RIGHT:
                    succesfulRelocation = relocator
                            .onMoveLeftRightRequest(currentTetrominoe, 1);
                    isLeftRightMove = true;
                    break;
                // Down moves and instant drops leave succesfulRelocation false, so no move event
                // is posted from here. The gravity manager is told of a fall instead.
                case MOVE_DOWN:
                    relocateRequest(0, 1);
                    break;
                case MOVE_UP:
                case MOVE_1:
                case MOVE_2:
                case MOVE_3:
                case MOVE_4:
                case MOVE_5:
                case MOVE_6:
                case MOVE_7:
                case MOVE_8:
                case MOVE_9:
                case MOVE_10:
                    isLeftRightMove = true;
                    succesfulRelocation = relocator.onMoveToSpecificGridRequest(currentTetrominoe,
                            inp);
                    break;
                case INSTANT_DROP:
                    // An instant drop moves the piece by its full maximum fall in one request.
                    relocateRequest(0, grid.calculateMaximumFall(currentTetrominoe));
                    break;
            }

            if (succesfulRelocation) {
                // The lock-delay flag is set only for sideways or specific-grid moves made while
                // the gravity manager is in lock delay.
                postEventCore(createNewMoveEvent(old, currentTetrominoe.getBlockPositions(), mGravityManager.isInLockDelay() && isLeftRightMove && isLockDelayMove));
                onSuccesfulRelocation(false);
            }
        }
    }

    private boolean relocateRequestTest(RelocationInput inp) {

        boolean succesfulRelocation = true;
        switch (inp) {
            case MOVE_LEFT:
                succesfulRelocation = relocator.onMoveLeftRightRequestTest(currentTetrominoe, -1);
                break;
            case MOVE_RIGHT:
                succesfulRelocation = relocator.onMoveLeftRightRequestTest(currentTetrominoe, 1);
                break;
            case MOVE_DOWN:
                break;
            case MOVE_UP:
            case MOVE_1:
            case MOVE_2:
            case MOVE_3:
            case MOVE_4:
            case MOVE_5:
            case MOVE_6:
            case MOVE_7:
            case MOVE_8:
            case MOVE_9:
            case MOVE_10:
                succesfulRelocation = relocator.onMoveToSpecificGridRequestTest(currentTetrominoe, inp);
                break;
            case INSTANT_DROP:
                break;
            // Any input not listed above is rejected.
            default:
                succesfulRelocation = false;
        }

        return succesfulRelocation;
    }

    /**
     * Internal friend methods, must only be called from other classes in this
     * package.
     * @param event event to handle
     */
    void requestEventPost(Event event) {
        postEventCore(event);
    }

    /**
     * Resets the tetris, reseting following objects: {@link Grid}, {@link LevelManager},
     * {@link ScoreKeeper}, {@link StatisticsManager}, {@link NextTetrominoeHandler},
     * {@link PieceHolder}, {@link GravityManager}.
     * @param lockDelayValue the value to set the lock delay.
     */
    public void reset(int lockDelayValue) {
        // Reset does not spawn a piece. testGo pops the first one afterwards.
        grid.reset();
        mLevelmanager.reset();
        mScoreKeeper.reset();
        mStatisticsManager.reset();
        mNextTetrominoeHandler.reset();
        mHolder.reset();
        mGravityManager.setLockDelay(lockDelayValue);
    }

    /**
     * Pops the next tetrominoe as the current one and posts its event to the event listeners.
     */
    public void testGo() {
        // This only spawns a piece. Gravity and score are not notified, unlike in
        // onTetrominoeFallen.
        currentTetrominoe = mNextTetrominoeHandler.popTetrominoe();
        postEventCore(createNewTetrominoeEvent(currentTetrominoe));
    }

    /**
     * Main update loop, updating the gravity manager and the statistics.
     * @param timeElapsed delta time in seconds
     */
    public void update(float timeElapsed) {
        mGravityManager.update(timeElapsed);

        // Updates the real time of the game for the statistics.
        mStatisticsManager.update(timeElapsed);
    }
}
