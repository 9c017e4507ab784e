/*
 * Swipe pad that turns horizontal finger drags into RelocationInput.MOVE_LEFT or MOVE_RIGHT
 * callbacks, one per step of more than mStep local units. It keeps two positions: the previous
 * touch point, which decides whether the latest motion is mostly horizontal, and the x where the
 * last move was sent, from which the step is measured. Down seeds both; up, cancel and outside
 * only return false.
 */
package com.ixvonex.controls;

import com.melmetro.core.Input;
import com.melmetro.core.RelocationInput;

import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GMoveButton extends GController {
	private float mDirectlyLastX;
	private float mDirectlyLastY;
	/**
	 * Anchor x of the last emitted move; not updated by mostly vertical motion, so vertical drift
	 * does not reset the step count.
	 */
	private float mLastX = 0;
	private float mStep = 10;
	private final ICallback<Input> mCallback;
	protected Sprite mImage;

	public GMoveButton(	final float pX, final float pY, final float pWidth, final float pHeight,
						final VertexBufferObjectManager pVertexBufferObjectManager, ITextureRegion tex, final ICallback<Input> callback) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		mCallback = callback;

		mImage = new Sprite(0, 0, tex, pVertexBufferObjectManager);
		attachChild(mImage);

		setColor(0.19804f, 0.7274f, 0.9784f);
	}

	@Override
	public boolean onAreaTouched(	TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
									float pTouchAreaLocalY) {
		boolean ret = true;
		if (pSceneTouchEvent.isActionDown()) {
			mLastX = pTouchAreaLocalX;
			mDirectlyLastX = pTouchAreaLocalX;
			mDirectlyLastY = pTouchAreaLocalY;
		} else if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionOutside() || pSceneTouchEvent.isActionCancel()) {
			ret = false;
		} else if (pSceneTouchEvent.isActionMove()) {
			if (pTouchAreaLocalX > mWidth || pTouchAreaLocalY > mHeight || pTouchAreaLocalX < 0 || pTouchAreaLocalY < 0) {
				ret = false;
				mDirectlyLastX = pTouchAreaLocalX;
				mDirectlyLastY = pTouchAreaLocalY;
			} else {
				// Example: down at x 50, a move to 58 gives dif 8 and nothing; a move to 63 with y
				// changing by 2 passes 13 * 0.8 > 2 and 13 > 10, so MOVE_RIGHT fires and the
				// anchor becomes 63. A jump of 35 still sends only one move.
				float directXDif = Math.abs(pTouchAreaLocalX - mDirectlyLastX);
				float directYDif = Math.abs(pTouchAreaLocalY - mDirectlyLastY);
				// Only mostly horizontal swipes longer than one step move the piece
				if (directXDif * 0.8 > directYDif) {
					float dif = Math.abs(pTouchAreaLocalX - mLastX);
					if (dif > mStep) {
						if (pTouchAreaLocalX < mLastX) {
							mCallback.callback(RelocationInput.MOVE_LEFT);
						} else {
							mCallback.callback(RelocationInput.MOVE_RIGHT);
						}
						mLastX = pTouchAreaLocalX;
					}
				}

				mDirectlyLastX = pTouchAreaLocalX;
				mDirectlyLastY = pTouchAreaLocalY;
			}
		} else {
			ret = false;
		}
		return ret;
	}

	@Override
	public List<String> getInput() {
		// Returns null, not a list; resetState has nothing to clear because the next down reseeds
		// every field.
		return null;
	}

	@Override
	public void resetState() {
		
	}
}
