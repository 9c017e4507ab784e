/*
 * Quarter-circle touch pad whose tiled sprite picks one of ten RelocationInput moves from the
 * angle of the touch around a corner: the bottom-right corner normally, the bottom-left when
 * flipped. Each change of sector sends the new move to the callback and shows its tile. A
 * repeating 0.3 s timer, registered on the button itself, resends the current move while the pad
 * is held. release is used by up, cancel, sliding out and resetState. It stops the timer, clears
 * the move and shows tile 0.
 */
package com.ixvonex.controls;

import com.ixvonex.textures.TextureManager;
import com.melmetro.core.Input;
import com.melmetro.core.RelocationInput;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GQuadButton extends GController {
	/**
	 * Last move reported; null after release, so the next press counts any sector as new.
	 */
	private RelocationInput mPreviousInput;
	private boolean mIsPressed = false;
	private boolean mIsFlipped = false;
	private final ICallback<Input> mCallback;
	protected TiledSprite mImage;
	private TimerHandler mClickTimer;

	public GQuadButton(	final float pX, final float pY, final VertexBufferObjectManager pVertexBufferObjectManager,
						final TextureManager.DictionaryTextures texture,
						final ICallback<Input> callback) {
		// The 100 by 100 size is replaced below by the tile size, so the touch bounds match the
		// image.
		super(pX, pY, 100, 100, pVertexBufferObjectManager);
		mTexture = texture;
		mCallback = callback;

		mImage = new TiledSprite(0, 0, (ITiledTextureRegion) TextureManager.getTextureManager().getTexture(texture), pVertexBufferObjectManager);
		mImage.setCurrentTileIndex(0);
		setWidth(mImage.getWidth());
		setHeight(mImage.getHeight());
		attachChild(mImage);

		// Repeats the current input while the button is held
		float timeSeconds = 0.3f;
		mClickTimer = new TimerHandler(timeSeconds, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				mCallback.callback(mPreviousInput);
			}
		});

		setColor(0.19804f, 0.7274f, 0.9784f);
		setAlpha(0f);
	}

	public void setFlip(boolean isFlipped) {
		// Both the image and the angle math mirror together; onAreaTouched and findButtAndPress
		// read this flag.
		mIsFlipped = isFlipped;
		mImage.setFlippedHorizontal(isFlipped);
	}

	@Override
	public boolean onAreaTouched(	TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
									float pTouchAreaLocalY) {
		boolean ret = true;
		// x and y are distances from the pivot corner, and ratioSquared is y²/(x²+y²). A touch
		// where x = y gives 0.5 and MOVE_5; one along the bottom edge gives 0 and MOVE_1. At the
		// corner itself dist is 0, the ratio is NaN and matches no threshold, so the move stays
		// unchanged.
		float y = mHeight - pTouchAreaLocalY;
		float x = mWidth - pTouchAreaLocalX;
		if (mIsFlipped) {
			x = pTouchAreaLocalX;
		}
		float dist = x * x + y * y;
		float ratioSquared = y * y / dist;
		if (pSceneTouchEvent.isActionDown()) {
			mIsPressed = true;
			findButtAndPress(ratioSquared);

			mClickTimer.reset();
			// Reset first so the first repeat waits a full 0.3 s after the press.
			registerUpdateHandler(mClickTimer);
		} else if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionOutside() || pSceneTouchEvent.isActionCancel()) {
			ret = false;
			release();
		} else if (pSceneTouchEvent.isActionMove()) {
			if (pTouchAreaLocalX > mWidth || pTouchAreaLocalY > mHeight || pTouchAreaLocalX < 0 || pTouchAreaLocalY < 0) {
				release();
				ret = false;
			} else {
				// Sliding back in re-arms the timer; release cleared mPreviousInput, so
				// findButtAndPress reports whatever sector is touched.
				if (!mIsPressed) {
					registerUpdateHandler(mClickTimer);
					mClickTimer.reset();
					mIsPressed = true;
				}

				findButtAndPress(ratioSquared);
			}

		} else {
			ret = false;
		}
		return ret;
	}

	@Override
	public List<String> getInput() {
		// Every move this pad can emit, MOVE_1 through MOVE_10 in order.
		List<String> ret = new ArrayList<String>();
		ret.add(RelocationInput.MOVE_1.toString());
		ret.add(RelocationInput.MOVE_2.toString());
		ret.add(RelocationInput.MOVE_3.toString());
		ret.add(RelocationInput.MOVE_4.toString());
		ret.add(RelocationInput.MOVE_5.toString());
		ret.add(RelocationInput.MOVE_6.toString());
		ret.add(RelocationInput.MOVE_7.toString());
		ret.add(RelocationInput.MOVE_8.toString());
		ret.add(RelocationInput.MOVE_9.toString());
		ret.add(RelocationInput.MOVE_10.toString());
		return ret;
	}

	@Override
	public void resetState() {
		release();
	}

	private void release() {
		// Shared by every way a press can end, so the timer never outlives the touch.
		unregisterUpdateHandler(mClickTimer);
		mPreviousInput = null;
		mIsPressed = false;
		mImage.setCurrentTileIndex(0);
	}

	// Maps the squared sine of the touch angle to one of ten sectors of the quarter circle
	private void findButtAndPress(float ratioSquared) {
		RelocationInput inp = mPreviousInput;
		// When flipped this becomes x²/dist, so a touch along the bottom edge gives MOVE_10
		// instead of MOVE_1.
		if (mIsFlipped) {
			ratioSquared = 1 - ratioSquared;
		}
		if (ratioSquared <= 0.024471741f) {
			inp = RelocationInput.MOVE_1;
		} else if (ratioSquared <= 0.095491506f) {
			inp = RelocationInput.MOVE_2;
		} else if (ratioSquared <= 0.20610738f) {
			inp = RelocationInput.MOVE_3;
		} else if (ratioSquared <= 0.3454915f) {
			inp = RelocationInput.MOVE_4;
		} else if (ratioSquared <= 0.5f) {
			inp = RelocationInput.MOVE_5;
		} else if (ratioSquared <= 0.6545085f) {
			inp = RelocationInput.MOVE_6;
		} else if (ratioSquared <= 0.7938926f) {
			inp = RelocationInput.MOVE_7;
		} else if (ratioSquared <= 0.9045085f) {
			inp = RelocationInput.MOVE_8;
		} else if (ratioSquared <= 0.97552824f) {
			inp = RelocationInput.MOVE_9;
		} else if (ratioSquared <= 1f) {
			inp = RelocationInput.MOVE_10;
		}
		// The callback and tile change only when the sector changes, so motion within one sector
		// sends nothing and repeats come from the timer. Unflipped the tile is TranslateToInt()+1,
		// flipped it is 10 minus that; tile 0 is what release shows.
		if (inp != mPreviousInput) {
			mPreviousInput = inp;
			mCallback.callback(mPreviousInput);
			if (mIsFlipped) {
				mImage.setCurrentTileIndex(10 - mPreviousInput.TranslateToInt());
			} else {
				mImage.setCurrentTileIndex(mPreviousInput.TranslateToInt() + 1);
			}
		}
	}
}
