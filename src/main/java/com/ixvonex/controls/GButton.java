/*
 * Pressable button that sends one fixed input through a callback. A touch-down sends the input at
 * once and starts a repeating timer on the scene, so holding the button keeps sending it, while
 * release, cancel or sliding off stops the timer. The tiled sprite shows tile 1 while pressed and
 * tile 0 otherwise, so the texture must be tiled with at least two tiles.
 */
package com.ixvonex.controls;

import com.ixvonex.layers.Scenes.GameScene;
import com.ixvonex.textures.TextureManager;
import com.melmetro.core.Input;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GButton extends GController
{
	protected TiledSprite mImage;
	private boolean mIsPressed = false;
	protected final Input mInput;
	private final ICallback<Input> mCallback;
	private TimerHandler mClickTimer;
	private GameScene mScene;

	/** Create a Button of the specified TEXTURE, with corresponding input-callback when called, and positioned at(pX,pY). */
	public GButton(float pX, float pY, VertexBufferObjectManager pVertexBufferObjectManager, TextureManager.DictionaryTextures texture, Input input, ICallback<Input> callback,
			GameScene scene)
	{
		// The 100 by 100 size is replaced by the sprite's size just below.
		super(pX, pY, 100, 100, pVertexBufferObjectManager);
		mTexture = texture;
		mCallback = callback;
		mInput = input;
		mImage = new TiledSprite(0, 0, (ITiledTextureRegion) TextureManager.getTextureManager().getTexture(texture), pVertexBufferObjectManager);
		
		this.setWidth(mImage.getWidth());
		this.setHeight(mImage.getHeight());
		this.attachChild(mImage);
		
		this.setAlpha(0);
		
		mScene = scene;
		float timeSeconds = 0.3f;
		mClickTimer = new TimerHandler(timeSeconds, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler)
					{
						// After the first repeat the period drops to 0.03 s. Held for 0.6 s, a
						// press sends one input at touch-down, one near 0.5 s, and then one about
						// every 0.03 s after that.
						mClickTimer.setTimerSeconds(0.03f);
						mCallback.callback(mInput);
					}
				});
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		if (pSceneTouchEvent.isActionDown())
		{
			mCallback.callback(mInput);
			mIsPressed = true;
			// Each press restarts the delay at 0.5 s, replacing the 0.03 s left over from the last
			// hold.
			mClickTimer.setTimerSeconds(0.5f);
			mClickTimer.reset();
			
			mScene.registerUpdateHandler(mClickTimer);
			mImage.setCurrentTileIndex(1);
			return true;
		}
		else if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionOutside() || pSceneTouchEvent.isActionCancel())
		{
			mClickTimer.reset();
			mScene.unregisterUpdateHandler(mClickTimer);
			mIsPressed = false;
			mImage.setCurrentTileIndex(0);
			return false;
		}
		else if (pSceneTouchEvent.isActionMove())
		{
			// Checks if the touch has left the controll, if so suspends and inactives the controller
			if ((pTouchAreaLocalX > this.mWidth) || (pTouchAreaLocalY > this.mHeight) || (pTouchAreaLocalX < 0) || (pTouchAreaLocalY < 0))
			{
				// Leaving the button stops the repeat but, unlike a release, does not reset the
				// timer; the next down event resets it.
				mScene.unregisterUpdateHandler(mClickTimer);
				mImage.setCurrentTileIndex(0);
				mIsPressed = false;
				return false;
			}

			if (mIsPressed)
			{
				return false;
			}
			else
			{
				// A finger slid back onto the button sends a single input; the repeat timer starts
				// only on a down event.
				mImage.setCurrentTileIndex(1);
				mIsPressed = true;
				mCallback.callback(mInput);
				return true;
			}
		}
		return false;
	}
	
	@Override
	public List<String> getInput()
	{
		List<String> ret = new ArrayList<String>();
		ret.add(mInput.toString());
		return ret;
	}

	@Override
	public void resetState()
	{
		mClickTimer.reset();
		mScene.unregisterUpdateHandler(mClickTimer);
		mIsPressed = false;
		mImage.setCurrentTileIndex(0);
		
	}

}
