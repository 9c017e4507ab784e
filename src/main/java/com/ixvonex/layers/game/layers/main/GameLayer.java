package com.ixvonex.layers.game.layers.main;

import com.ixvonex.Sound.SoundManager;
import com.ixvonex.Sound.SoundManager.SoundType;
import com.ixvonex.layers.ILineClearListener;
import com.ixvonex.layers.Scenes.GameScene;
import com.ixvonex.lineclearhandler.LineClearText;
import com.ixvonex.lineclearhandler.ParticleLineClearHandler;
import com.ixvonex.textures.TextureManager;
import com.ixvonex.textures.TextureManager.DictionaryTextures;
import com.melmetro.core.LineClearType;
import com.melmetro.events.ClearLineEvent;
import com.melmetro.events.Event;
import com.melmetro.events.HoldPieceEvent;
import com.melmetro.events.MoveBlocksEvent;
import com.melmetro.events.NewTetrominoeEvent;
import com.melmetro.events.RotationEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The playfield part of a game scene: grid casing, grid view, hold and next views, line clear
 * text and particles. The scene routes the core's block events here; they are queued and applied
 * in order each frame, and a line clear holds the queue while its animation runs.
 */
public class GameLayer extends Entity {
	/** The line clear text fades out after 1 s, so the animation lasts as long. */
	private static final float LINE_CLEAR_ANIMATION_TIME = 1.0f;
	private static final int TILE_SIZE = 23;
	private static final int VISIBLE_ROWS = 20;

	private final LinkedList<Event> mEventQueue = new LinkedList<Event>();
	private final ArrayList<ILineClearListener> mLineClearListeners = new ArrayList<ILineClearListener>();
	private final NextPieceView mNextPieceView;
	private final HoldPieceView mHoldPieceView;
	private final LineClearText mLineClearText;
	private final TimerHandler mLineClearTimer;

	private GridView mGridView;
	private ParticleLineClearHandler mParticleLineClearHandler;
	private boolean mIsAnimationInProgress;

	public GameLayer(final GameScene scene, final VertexBufferObjectManager vbo) {
		scene.attachChild(this);
		// The grid (x 285 to 515 on screen) lies between the button groups of every layout; hold
		// sits left of it and next right of it, above the buttons.
		this.setPosition(185, 0);

		final TextureManager texMan = TextureManager.getTextureManager();

		final Sprite casing = new Sprite(95, 0, texMan.getTexture(DictionaryTextures.GAME_SCREEN_GRID_CASING), vbo);
		casing.setZIndex(-2);
		this.attachChild(casing);

		this.attachChild(new Sprite(10, 5, texMan.getTexture(DictionaryTextures.GAME_SCREEN_HOLD), vbo));
		mHoldPieceView = new HoldPieceView(scene, 10, 30, 60, 60, vbo);
		this.attachChild(mHoldPieceView);

		this.attachChild(new Sprite(360, 5, texMan.getTexture(DictionaryTextures.GAME_SCREEN_NEXT), vbo));
		mNextPieceView = new NextPieceView(360, 30, vbo);
		this.attachChild(mNextPieceView);

		// The text is as wide as the grid, so it lies over it.
		mLineClearText = new LineClearText(vbo);
		mLineClearText.setX(100);
		this.attachChild(mLineClearText);

		mLineClearTimer = new TimerHandler(LINE_CLEAR_ANIMATION_TIME, false, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				finishLineClearAnimation();
			}
		});
	}

	public void setGridView(final GridView pGridView) {
		mGridView = pGridView;
		mParticleLineClearHandler = new ParticleLineClearHandler(pGridView,
				TextureManager.getTextureManager().getTexture(DictionaryTextures.particleTexture), TILE_SIZE);
	}

	/**
	 * One grid view serves both game scenes, so it moves to the layer being prepared, between the
	 * casing and the rest.
	 */
	public void prepare() {
		mGridView.detachSelf();
		mGridView.setZIndex(-1);
		this.attachChild(mGridView);
		this.sortChildren();
		reset();
	}

	/**
	 * Gives a new game an empty field, empty views and an empty queue.
	 */
	@Override
	public void reset() {
		onGameOver();
		mGridView.reset();
		mNextPieceView.reset();
		mHoldPieceView.reset();
		mLineClearText.clear();
	}

	/**
	 * Stops a running line clear animation and drops the waiting events.
	 */
	public void onGameOver() {
		if (mIsAnimationInProgress) {
			finishLineClearAnimation();
		}
		mEventQueue.clear();
	}

	public void installLineClearListener(final ILineClearListener pListener) {
		mLineClearListeners.add(pListener);
	}

	public void clearLineClearListeners() {
		mLineClearListeners.clear();
	}

	public void handleEvent(final Event event) {
		mEventQueue.addLast(event);
	}

	/**
	 * Applies the waiting events in order until none is left or a line clear animation starts.
	 */
	public void tryProcessingTopEvent() {
		while (!mIsAnimationInProgress && !mEventQueue.isEmpty()) {
			processEvent(mEventQueue.removeFirst());
		}
	}

	public boolean isAnyEventInProgress() {
		return mIsAnimationInProgress || !mEventQueue.isEmpty();
	}

	private void processEvent(final Event event) {
		final SoundManager sounds = SoundManager.getManager();

		switch (event.eventType) {
		case NewTetrominoe:
			final NewTetrominoeEvent newPiece = (NewTetrominoeEvent) event;
			mGridView.addBlocks(newPiece.mNewTetrominoePos, newPiece.mNewTetrominoeType);
			if (newPiece.containsShadowPosition) {
				mGridView.showShadow(newPiece.shadowPosition);
			}
			mNextPieceView.onNewPieceEvent(newPiece);
			break;
		case MoveBlocks:
			final MoveBlocksEvent move = (MoveBlocksEvent) event;
			mGridView.moveBlocks(move.oldPositions, move.newPositions);
			if (move.containshadowPosition) {
				mGridView.showShadow(move.shadowPosition);
			}
			if (move.mIsLeftRightDuringLockDelay) {
				sounds.playSound(SoundType.FRICTION);
			} else if (!move.animateMovement && !move.oldPositions.isEmpty()
					&& move.oldPositions.get(0).y == move.newPositions.get(0).y) {
				sounds.playSound(SoundType.RELOCATION);
			}
			break;
		case Rotation:
			final RotationEvent rotation = (RotationEvent) event;
			mGridView.moveBlocks(Arrays.asList(rotation.mOldPosition), Arrays.asList(rotation.mNewPosition));
			if (rotation.containsShadowPosition) {
				mGridView.showShadow(rotation.shadowPosition);
			}
			sounds.playSound(SoundType.ROTATION);
			break;
		case ClearLine:
			startLineClearAnimation(((ClearLineEvent) event).lines);
			break;
		case HoldPiece:
			final HoldPieceEvent hold = (HoldPieceEvent) event;
			if (hold.mDidSwitchHappen) {
				mGridView.removeBlocks(hold.mOldPosition);
				mGridView.addBlocks(hold.mPosition, hold.mType);
				mGridView.hideShadow();
			}
			mHoldPieceView.onHoldPieceEvent(hold);
			mNextPieceView.onHoldPieceEvent(hold);
			break;
		case TetrominoeHitTheGround:
			// The texts of the last chain go as the next piece lands.
			mLineClearText.clear();
			sounds.playSound(SoundType.INSTANT_DROP);
			break;
		case TetrominoeFallen:
			sounds.playSound(SoundType.FALLEN);
			break;
		default:
			break;
		}
	}

	private void startLineClearAnimation(final ArrayList<Integer> lines) {
		mIsAnimationInProgress = true;
		mGridView.clearRows(lines);

		for (ILineClearListener listener : mLineClearListeners) {
			listener.animationStarted();
		}
		mNextPieceView.animationStarted();

		mLineClearText.showText(LineClearType.fromNumber(lines.size()));

		// Only the shown rows have particles.
		final ArrayList<Integer> shownLines = new ArrayList<Integer>();
		for (int line : lines) {
			if (line < VISIBLE_ROWS) {
				shownLines.add(line);
			}
		}
		mParticleLineClearHandler.onLineClear(shownLines);

		mLineClearTimer.reset();
		registerUpdateHandler(mLineClearTimer);
	}

	private void finishLineClearAnimation() {
		unregisterUpdateHandler(mLineClearTimer);
		mParticleLineClearHandler.onLineClearTimeout();
		mIsAnimationInProgress = false;

		for (ILineClearListener listener : mLineClearListeners) {
			listener.animationFinished();
		}
		mNextPieceView.animationFinished();
	}
}
