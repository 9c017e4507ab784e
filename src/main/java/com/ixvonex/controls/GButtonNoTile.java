/*
 * Touch button drawn with a single sprite that sends one fixed Input to its callback as soon as it
 * is pressed, then again every 0.3 s while the finger stays on it. The repeats come from one
 * reusable TimerHandler registered on the given GameScene. onAreaTouched starts that timer on down
 * and stops it on up, cancel, outside or a move that leaves the bounds. resetState stops it the
 * same way from outside the touch path. mIsPressed is shared by both paths, so a finger sliding
 * back in fires only once.
 */
package com.ixvonex.controls;

import com.ixvonex.layers.Scenes.GameScene;
import com.ixvonex.textures.TextureManager;
import com.melmetro.core.Input;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GButtonNoTile extends GController {
	private boolean mIsPressed = false;
	private final ICallback<Input> mCallback;
	protected final Input mInput;
	protected Sprite mImage;
	private GameScene mScene;
	/**
	 * Built once and reused; reset() before each registration restarts the count, so the first
	 * repeat comes a full 0.3 s after the press.
	 */
	private TimerHandler mClickTimer;

	public GButtonNoTile(final float pX, final float pY, final float pWidth, final float pHeight,
			final VertexBufferObjectManager pVertexBufferObjectManager, final TextureManager.DictionaryTextures texture, final Input input, final ICallback<Input> callback,
			GameScene scene) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		mTexture = texture;
		mCallback = callback;
		mInput = input;

		mImage = new Sprite(0, 0, TextureManager.getTextureManager().getTexture(texture), pVertexBufferObjectManager);
		attachChild(mImage);

		setColor(0.19804f, 0.7274f, 0.9784f);
		mScene = scene;

		// Repeats the input while the button is held
		float timeSeconds = 0.3f;
		mClickTimer = new TimerHandler(timeSeconds, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				mCallback.callback(mInput);
			}
		});
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean ret = true;
		// Down fires at once and arms the repeat; this branch and a slide back in are the only
		// ones that return true.
		if (pSceneTouchEvent.isActionDown()) {
			mCallback.callback(mInput);
			mIsPressed = true;
			mClickTimer.reset();
			mScene.registerUpdateHandler(mClickTimer);
		} else if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionOutside() || pSceneTouchEvent.isActionCancel()) {
			mClickTimer.reset();
			mScene.unregisterUpdateHandler(mClickTimer);
			mIsPressed = false;
			ret = false;
		} else if (pSceneTouchEvent.isActionMove()) {
			// Local coordinates outside 0..mWidth or 0..mHeight mean the finger slid off; the
			// repeat stops, and the timer is reset on the next down.
			if (pTouchAreaLocalX > mWidth || pTouchAreaLocalY > mHeight || pTouchAreaLocalX < 0 || pTouchAreaLocalY < 0) {
				mScene.unregisterUpdateHandler(mClickTimer);
				mIsPressed = false;
				ret = false;
			} else {
				// Moves inside while pressed report nothing; after sliding off and back, one
				// callback fires but the repeat timer stays unregistered.
				if (mIsPressed) {
					ret = false;
				} else {
					mIsPressed = true;
					mCallback.callback(mInput);
				}
			}
		} else {
			ret = false;
		}
		return ret;
	}

	@Override
	public List<String> getInput() {
		// A new one-element list with the fixed input's string form.
		List<String> ret = new ArrayList<String>();
		ret.add(mInput.toString());
		return ret;
	}

	@Override
	public void resetState() {
		// Same stop as a finger lift, so a press cut short by the game leaves no timer running.
		mClickTimer.reset();
		mScene.unregisterUpdateHandler(mClickTimer);
		mIsPressed = false;
	}
}
