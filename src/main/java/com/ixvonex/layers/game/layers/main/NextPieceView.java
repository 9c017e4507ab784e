/*
 * Shows the next three pieces as mini sprites and holds off redraws while a line-clear animation
 * runs. Twelve sprites form three slots of four; swapPiece lays a piece type into one slot, each
 * slot 50 pixels below the previous. onNewPieceEvent always stores the latest event but draws only
 * when no animation is flagged. animationFinished replays the stored event so the preview catches
 * up. Hold events use that stored event to shift or replace the preview.
 */
package com.ixvonex.layers.game.layers.main;

import com.ixvonex.layers.ILineClearListener;
import com.ixvonex.textures.TextureManager;
import com.melmetro.core.PieceType;
import com.melmetro.events.HoldPieceEvent;
import com.melmetro.events.NewTetrominoeEvent;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class NextPieceView extends Entity implements ILineClearListener {
	/**
	 * Set by animationStarted and cleared by animationFinished; while true, new-piece events are
	 * only stored.
	 */
	private boolean					mIsAnimationInProgress;

	/**
	 * Slot i owns entries 4*i to 4*i+3, so slot 2 uses sprites 8 to 11.
	 */
	TiledSprite[]					mNextSprites	= new TiledSprite[12];

	private NewTetrominoeEvent	mStoredEvent;
	private final VertexBufferObjectManager	mVBOM;

	public NextPieceView(float pX, float pY, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY);

		mVBOM = pVertexBufferObjectManager;

		createNextSprites();
	}

	public void reset() {
		for (int i = 0; i < 12; ++i) {
			mNextSprites[i].setPosition(-1000, -1000);
		}
	}

	private void createNextSprites() {
		TextureManager texMan = TextureManager.getTextureManager();
		ITiledTextureRegion texture = (ITiledTextureRegion) texMan
				.getTexture(TextureManager.DictionaryTextures.TETROMINOE_MINI);
		for (int i = 0; i < 12; ++i) {
			TiledSprite sprite = new TiledSprite(-1000, -1000, texture, mVBOM);

			mNextSprites[i] = sprite;

			attachChild(mNextSprites[i]);
		}
	}

	private void swapPiece(PieceType pTetrominoeType, int pIndex) {

		switch (pTetrominoeType) {
			case I:
				for (int j = 0; j < 4; j++) {
					TiledSprite sprite = mNextSprites[(pIndex * 4) + j];

					sprite.setX((j * 12) + 6);
					sprite.setY((pIndex * 50) + 20);
					sprite.setCurrentTileIndex(0);
				}
				break;
			case J:
				for (int j = 0; j < 3; j++) {
					TiledSprite sprite = mNextSprites[(pIndex * 4) + j];

					sprite.setX((j * 12) + 12);
					sprite.setY((pIndex * 50) + 14);
					sprite.setCurrentTileIndex(2);
				}
				// Declared in the switch's shared scope and reused by every later case.
				TiledSprite sprite = mNextSprites[(pIndex * 4) + 3];
				sprite.setX(36);
				sprite.setY((pIndex * 50) + 26);
				sprite.setCurrentTileIndex(2);

				break;
			case O:
				for (int j = 0; j < 2; j++) {
					sprite = mNextSprites[(pIndex * 4) + j];

					sprite.setX((j * 12) + 18);
					sprite.setY((pIndex * 50) + 14);
					sprite.setCurrentTileIndex(1);

					sprite = mNextSprites[(pIndex * 4) + j + 2];

					sprite.setX((j * 12) + 18);
					sprite.setY((pIndex * 50) + 26);
					sprite.setCurrentTileIndex(1);
				}
				break;
			case S:
				for (int j = 0; j < 2; j++) {
					sprite = mNextSprites[(pIndex * 4) + j];

					sprite.setX((j * 12) + 24);
					sprite.setY((pIndex * 50) + 14);
					sprite.setCurrentTileIndex(5);

					sprite = mNextSprites[(pIndex * 4) + j + 2];

					sprite.setX((j * 12) + 12);
					sprite.setY((pIndex * 50) + 26);
					sprite.setCurrentTileIndex(5);
				}
				break;
			case T:
				for (int j = 0; j < 3; j++) {
					sprite = mNextSprites[(pIndex * 4) + j];

					sprite.setX((j * 12) + 12);
					sprite.setY((pIndex * 50) + 14);
					sprite.setCurrentTileIndex(6);
				}
				sprite = mNextSprites[(pIndex * 4) + 3];
				sprite.setX(24);
				sprite.setY((pIndex * 50) + 26);
				sprite.setCurrentTileIndex(6);
				break;
			case Z:
				for (int j = 0; j < 2; j++) {
					sprite = mNextSprites[(pIndex * 4) + j];

					sprite.setX((j * 12) + 24);
					sprite.setY((pIndex * 50) + 26);
					sprite.setCurrentTileIndex(4);

					sprite = mNextSprites[(pIndex * 4) + j + 2];

					sprite.setX((j * 12) + 12);
					sprite.setY((pIndex * 50) + 14);
					sprite.setCurrentTileIndex(4);
				}
				break;
			case L:
				for (int j = 0; j < 3; j++) {
					sprite = mNextSprites[(pIndex * 4) + j];

					sprite.setX((j * 12) + 12);
					sprite.setY((pIndex * 50) + 14);
					sprite.setCurrentTileIndex(3);
				}
				sprite = mNextSprites[(pIndex * 4) + 3];
				sprite.setX(12);
				sprite.setY((pIndex * 50) + 26);
				sprite.setCurrentTileIndex(3);
				break;
			default:
				return;
		}
	}

	void onNewPieceEvent(NewTetrominoeEvent pEvent) {
		// Stored even when not drawn, so animationFinished and onHoldPieceEvent work from the
		// latest queue.
		mStoredEvent = pEvent;
		if (!mIsAnimationInProgress) {
			// Reads only entries 0 to 2 of the queue; the hold handler below also reads entry 3.
			for (int i = 0; i < 3; ++i) {
				PieceType tetrominoeType = pEvent.mNextTetrominoes[i];
				swapPiece(tetrominoeType, i);
			}
		}
	}

	@Override
	public void animationStarted() {
		mIsAnimationInProgress = true;
	}

	@Override
	public void animationFinished() {
		mIsAnimationInProgress = false;
		// Null until the first new-piece event arrives, so a finish before that draws nothing.
		if (mStoredEvent != null) {
			onNewPieceEvent(mStoredEvent);
		}

	}

	/**
	 *  This method will assume that an the current event passed to {@link #onNewPieceEvent(NewTetrominoeEvent) onNewPieceEvent} is the correct one,
	 *  and might override the piece that was displayed only for 1 frame (considering current implementation of {@link #onNewPieceEvent(NewTetrominoeEvent) onNewPieceEvent}).
	 *  If this method is called before any new piece event (at start of game), it will assume {@link #mStoredEvent} is the correct one
	 */
	public void onHoldPieceEvent(HoldPieceEvent e) {
		// Both switch branches that use the queue read mStoredEvent, so they need a new-piece
		// event to have arrived first.
		if (e.mDidSwitchHappen && mIsAnimationInProgress) {
			if (e.mWasEmptyBefore) { // shift everything down
				for (int i = 0; i < 3; ++i) { // reinitialize everything
				  PieceType type = mStoredEvent.mNextTetrominoes[i];
				  swapPiece(type, i);
				}
				// Shifts the stored queue up one in place, so the replay in animationFinished
				// shows former entries 1 to 3 in slots 0 to 2. This edits the event's own array
				// and needs at least four entries.
				for (int i = 1; i < 4; i++) {
				  mStoredEvent.mNextTetrominoes[i - 1] = mStoredEvent.mNextTetrominoes[i];
				}
			} else { // switch with top piece
				// Only slot 0 is redrawn, with e.mType; slots 1 and 2 stay as shown.
				swapPiece(e.mType, 0);
			}
		} else if (e.mDidSwitchHappen && e.mWasEmptyBefore) {
			// With no animation running, an empty-hold switch draws stored entries 1 to 3 straight
			// into slots 0 to 2 without changing the stored array.
			for (int i = 1; i < 4; i++) {
				swapPiece(mStoredEvent.mNextTetrominoes[i], i - 1);
			}
		}
	}
}
