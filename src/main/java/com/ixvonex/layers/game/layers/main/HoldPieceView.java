/*
 * Shows the held piece in an invisible touch area and forwards taps on it to the game scene. The
 * constructor builds four mini-texture sprites, parks them off screen and registers the view as a
 * touch area. A press calls back into the scene with the hold-area id. A later hold event lays the
 * four sprites out as the held piece's shape on a 12-pixel grid, and reset parks them again.
 */
package com.ixvonex.layers.game.layers.main;

import com.ixvonex.layers.Scenes.GameScene;
import com.ixvonex.textures.TextureManager;
import com.melmetro.core.PieceType;
import com.melmetro.events.HoldPieceEvent;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class HoldPieceView extends Rectangle {

	/**
	 * Exactly four sprites, one per block; every shape case in handleSwitch repositions all four,
	 * so none keeps a stale position.
	 */
	private final TiledSprite[]	mHeldSprites;
	private final GameScene		mScene;

	public HoldPieceView(GameScene pScene, final float pX, final float pY, final float pWidth,
			final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);

		// Makes the rectangle's own fill transparent; its bounds still serve as the touch area
		// registered below.
		setAlpha(0);

		mHeldSprites = new TiledSprite[4];
		mScene = pScene;

		TextureManager texMan = TextureManager.getTextureManager();

		for (int i = 0; i < 4; ++i) {
			// Position -1000,-1000 keeps each sprite outside the view until a held piece is drawn;
			// reset uses the same spot.
			TiledSprite sprite = new TiledSprite(-1000, -1000, (ITiledTextureRegion) texMan
					.getTexture(TextureManager.DictionaryTextures.TETROMINOE_MINI), pVertexBufferObjectManager);
			mHeldSprites[i] = sprite;

			attachChild(mHeldSprites[i]);
		}

		// Without this registration the scene never routes touches to onAreaTouched.
		pScene.registerTouchArea(this);
	}

	public void reset() {
		for (int i = 0; i < 4; ++i) {
			mHeldSprites[i].setPosition(-1000, -1000);
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY)
	{
		// Only the press triggers a hold request, so one tap asks once rather than again on move
		// or release; returning true consumes it.
		if (pSceneTouchEvent.isActionDown()) {
			swapRequested();
			return true;
		}
		return false;
	}

	private void swapRequested() {
		mScene.onAreaClicked(GameScene.HOLD_AREA);
	}

	/**
	 * Package-private entry point for hold results; when no switch happened the current layout is
	 * left untouched.
	 */
	void onHoldPieceEvent(HoldPieceEvent pEvent) {
		if (pEvent.mDidSwitchHappen) {
			handleSwitch(pEvent);
		} else {
			onFailedSwitch();
		}
	}

	private void handleSwitch(HoldPieceEvent pEvent) {
		PieceType tetrominoeType = pEvent.mNowHeldType;

		switch (tetrominoeType) {
			case I:
				for (int j = 0; j < 4; j++) {
					TiledSprite sprite = mHeldSprites[j];

					sprite.setX((j * 12) + 6);
					sprite.setY(24);
					sprite.setCurrentTileIndex(0);
				}
				break;
			case J:
				for (int j = 0; j < 3; j++) {
					TiledSprite sprite = mHeldSprites[j];

					sprite.setX((j * 12) + 12);
					sprite.setY(18);
					sprite.setCurrentTileIndex(2);
				}
				// This declaration sits in the switch's shared scope, so the O, S, T, Z and L
				// cases below reuse it without declaring their own; moving it into a block breaks
				// those cases.
				TiledSprite sprite = mHeldSprites[3];
				sprite.setX(36);
				sprite.setY(30);
				sprite.setCurrentTileIndex(2);
				break;
			case O:
				for (int j = 0; j < 2; j++) {
					sprite = mHeldSprites[j];

					sprite.setX((j * 12) + 18);
					sprite.setY(18);
					sprite.setCurrentTileIndex(1);

					sprite = mHeldSprites[j + 2];

					sprite.setX((j * 12) + 18);
					sprite.setY(30);
					sprite.setCurrentTileIndex(1);
				}
				break;
			case S:
				for (int j = 0; j < 2; j++) {
					sprite = mHeldSprites[j];

					sprite.setX((j * 12) + 24);
					sprite.setY(18);
					sprite.setCurrentTileIndex(5);

					sprite = mHeldSprites[j + 2];

					sprite.setX((j * 12) + 12);
					sprite.setY(30);
					sprite.setCurrentTileIndex(5);
				}
				break;
			case T:
				for (int j = 0; j < 3; j++) {
					sprite = mHeldSprites[j];

					sprite.setX((j * 12) + 12);
					sprite.setY(18);
					sprite.setCurrentTileIndex(6);
				}
				sprite = mHeldSprites[3];
				sprite.setX(24);
				sprite.setY(30);
				sprite.setCurrentTileIndex(6);
				break;
			case Z:
				for (int j = 0; j < 2; j++) {
					sprite = mHeldSprites[j];

					sprite.setX((j * 12) + 24);
					sprite.setY(30);
					sprite.setCurrentTileIndex(4);

					sprite = mHeldSprites[j + 2];

					sprite.setX((j * 12) + 12);
					sprite.setY(18);
					sprite.setCurrentTileIndex(4);
				}
				break;
			case L:
				for (int j = 0; j < 3; j++) {
					sprite = mHeldSprites[j];

					sprite.setX((j * 12) + 12);
					sprite.setY(18);
					sprite.setCurrentTileIndex(3);
				}
				sprite = mHeldSprites[3];
				sprite.setX(12);
				sprite.setY(30);
				sprite.setCurrentTileIndex(3);
				break;
			// An unmatched type returns with the previous layout still shown.
			default:
				return;
		}

	}

	private void onFailedSwitch() {
	}
}
