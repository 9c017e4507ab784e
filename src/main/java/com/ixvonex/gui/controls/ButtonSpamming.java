/*
 * Fires onTouch once on touch down, then again on each tick of a repeating timer while the finger
 * stays on the button, with each tick shortening the interval. The timer runs as an update
 * handler: it is registered when a press starts (touch down or dragging back in) and unregistered
 * when the press ends (up, cancel, outside or dragging out). mIsPressed records whether a press is
 * in progress.
 */
package com.ixvonex.gui.controls;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Button, which can be spammed 
 */
public abstract class ButtonSpamming extends Button {
	private static final float INITIAL_INTERVAL = 0.3f; 
	private static final float MINIMAL_INTERVAL = 0.05f;
	private TimerHandler mTimerHandler;
	private boolean mIsPressed;
	
	/**
	 * Constructor
	 * 
	 * @param posX - X coord
	 * @param posY - Y coord
	 * @param pTextureRegion - Used texture
	 * @param pParent - Parent 
	 * @param pVertexBufferObjectManager - VBOM
	 */
	public ButtonSpamming(float posX, float posY, ITextureRegion pTextureRegion,
			IEntity pParent, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(posX, posY, pTextureRegion, pParent, pVertexBufferObjectManager);
		mTimerHandler = new TimerHandler(INITIAL_INTERVAL, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Each tick shrinks the interval by 5%, so 0.3 s, 0.285 s, 0.27075 s and so on,
				// until it is clamped at 0.05 s after 35 ticks.
				float newTime = mTimerHandler.getTimerSeconds()*0.95f;
				if(newTime<MINIMAL_INTERVAL) {
					mTimerHandler.setTimerSeconds(MINIMAL_INTERVAL);
				} else {
					mTimerHandler.setTimerSeconds(newTime);
				}
				onTouch();
			}
		});
	}
	
	
	/* (non-Javadoc)
	 * onAreaTouched with spamming
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			mIsPressed = true;
			// Restoring the initial interval before reset makes a new press wait the full 0.3 s,
			// however fast the last press had become.
			mTimerHandler.setTimerSeconds(INITIAL_INTERVAL);
			mTimerHandler.reset();
			registerUpdateHandler(mTimerHandler);
			onTouch();
			return true;
		}

		if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionOutside()
				|| pSceneTouchEvent.isActionCancel()) {
			mTimerHandler.reset();
			mTimerHandler.setTimerSeconds(INITIAL_INTERVAL);
			unregisterUpdateHandler(mTimerHandler);
			mIsPressed = false;
			return true;
		}
		if (pSceneTouchEvent.isActionMove()) {
			// Local coordinates outside 0..width and 0..height mean the finger has left the
			// button.
			if (pTouchAreaLocalX > mWidth || pTouchAreaLocalY > mHeight
					|| pTouchAreaLocalX < 0 || pTouchAreaLocalY < 0) {
				/* If move out, then stop */
				unregisterUpdateHandler(mTimerHandler);
				mIsPressed = false;
				return false;
			} else { // If move in and was not yet pressed, then start
				// While a press is in progress, moving inside the button leaves the running timer
				// alone.
				if (mIsPressed) {
					return false;
				} else {
					mIsPressed = true;
					mTimerHandler.setTimerSeconds(INITIAL_INTERVAL);
					mTimerHandler.reset();
					registerUpdateHandler(mTimerHandler);
					onTouch();
					return true;
				}
			}
		}
		return true;
	}

}
