/*
 * Touch pad that grades how far the finger is from its bottom-left corner, as a percentage of the
 * diagonal, into ten RelocationInput moves and sends the result to the callback. Every down and
 * every in-bounds move recomputes the move and sends it, even when it is unchanged. A repeating
 * 0.3 s timer on the GameScene resends the latest move while the pad is held. Up, cancel, outside,
 * sliding out and resetState all unregister that timer. mInput keeps the last move after release.
 */
package com.ixvonex.controls;

import com.ixvonex.layers.Scenes.GameScene;
import com.ixvonex.textures.TextureManager;
import com.melmetro.core.Input;
import com.melmetro.core.RelocationInput;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GTenStater extends GController {
	/**
	 * Set only by onTouched; the timer and getInput read it, so getInput expects at least one
	 * touch first.
	 */
	protected Input mInput;
	private boolean mIsPressed = false;
	private final ICallback<Input> mCallback;
	protected Sprite mImage;
	private GameScene mScene;
	private TimerHandler mClickTimer;

	public GTenStater(	final float pX, final float pY, final float pWidth, final float pHeight,
						final VertexBufferObjectManager pVertexBufferObjectManager, final TextureManager.DictionaryTextures texture,
						final ICallback<Input> callback, GameScene scene) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		mTexture = texture;
		mCallback = callback;

		mImage = new Sprite(0, 0, TextureManager.getTextureManager().getTexture(texture), pVertexBufferObjectManager);
		attachChild(mImage);

		setColor(0.19804f, 0.7274f, 0.9784f);
		mScene = scene;

		// Repeats the current input while the button is held
		float timeSeconds = 0.3f;
		mClickTimer = new TimerHandler(timeSeconds, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				mCallback.callback(mInput);
			}
		});
	}

	@Override
	public boolean onAreaTouched(	TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
									float pTouchAreaLocalY) {
		boolean ret = true;
		if (pSceneTouchEvent.isActionDown()) {
			mIsPressed = true;
			mClickTimer.reset();
			// Local y is flipped so distances are measured from the bottom-left corner.
			onTouched(pTouchAreaLocalX, getHeight() - pTouchAreaLocalY);
			mScene.registerUpdateHandler(mClickTimer);
		} else if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionOutside() || pSceneTouchEvent.isActionCancel()) {
			mClickTimer.reset();
			mScene.unregisterUpdateHandler(mClickTimer);
			mIsPressed = false;
			ret = false;
		} else if (pSceneTouchEvent.isActionMove()) {
			if (pTouchAreaLocalX > mWidth || pTouchAreaLocalY > mHeight || pTouchAreaLocalX < 0 || pTouchAreaLocalY < 0) {
				// Sliding off stops the repeat without resetting the timer; the next down or slide
				// back in resets it.
				mScene.unregisterUpdateHandler(mClickTimer);
				mIsPressed = false;
				ret = false;
			} else {
				// Moves while pressed still send one callback each, even within the same band, but
				// return false.
				if (mIsPressed) {
					onTouched(pTouchAreaLocalX, getHeight() - pTouchAreaLocalY);
					ret = false;
				} else {
					// Sliding back in sends the move and re-arms the timer.
					onTouched(pTouchAreaLocalX, getHeight() - pTouchAreaLocalY);
					mIsPressed = true;
					mClickTimer.reset();
					mScene.registerUpdateHandler(mClickTimer);
				}
			}
		} else {
			ret = false;
		}
		return ret;
	}

	private void onTouched(float x, float y) {
		/*
		 * First we compute giving length (pythagoras). x represent width and y represent height of the quad.
		 */
		float max = (float) Math.sqrt(getWidth() * getWidth() + getHeight() * getHeight());
		float curr = (float) Math.sqrt(x * x + y * y);
		/*
		 * divide by max to get ratio times 100 to get percentage.
		 */
		float res = curr / max * 100f;
		// Example: on a 300 by 400 pad the diagonal is 500; a touch 90 right and 120 up is 150
		// away, so res is 30, which is not below 30 and gives MOVE_4. Bands are 10 percent wide,
		// and anything from 90 up, including the far corner at 100, gives MOVE_10.
		if (res < 10) {
			mInput = RelocationInput.MOVE_1;
		} else if (res < 20) {
			mInput = RelocationInput.MOVE_2;
		} else if (res < 30) {
			mInput = RelocationInput.MOVE_3;
		} else if (res < 40) {
			mInput = RelocationInput.MOVE_4;
		} else if (res < 50) {
			mInput = RelocationInput.MOVE_5;
		} else if (res < 60) {
			mInput = RelocationInput.MOVE_6;
		} else if (res < 70) {
			mInput = RelocationInput.MOVE_7;
		} else if (res < 80) {
			mInput = RelocationInput.MOVE_8;
		} else if (res < 90) {
			mInput = RelocationInput.MOVE_9;
		} else {
			mInput = RelocationInput.MOVE_10;
		}
		mCallback.callback(mInput);
	}

	@Override
	public List<String> getInput() {
		List<String> ret = new ArrayList<String>();
		// A one-element list with the latest move's string form.
		ret.add(mInput.toString());
		return ret;
	}

	@Override
	public void resetState() {
		// Same stop as a finger lift; mInput is left as it was.
		mClickTimer.reset();
		mScene.unregisterUpdateHandler(mClickTimer);
		mIsPressed = false;
	}
}
