/*
 * Layout of three plain buttons plus a GTenStater. The left group holds two rotate buttons with
 * the instant drop beneath them, and the right group holds every list entry from index 3 on. As in
 * the other sets, each control is given a callback that ends in onCall, and deactivation removes
 * what activation added.
 */
package com.ixvonex.controls;

import com.ixvonex.layers.Scenes.GameScene;
import com.ixvonex.textures.TextureManager;
import com.melmetro.core.Input;
import com.melmetro.core.RelocationInput;
import com.melmetro.core.RotationInput;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * TEN-STEROID Set
 *
 **/
public class ButtonSetD extends ButtonSet
{

	public ButtonSetD(GameScene scene, VertexBufferObjectManager vertexBufferObjectManager, int camW, int camH)
	{
		super(scene, vertexBufferObjectManager, camW, camH);
	}

	@Override
	protected void initalizeButtons()
	{
		ICallback<Input> callBack = new ICallback<Input>() {
			@Override
			public void callback(Input input)
			{
				onCall(input);
			}
		};

		// The drop sits 115 below the top row, and the second rotate button starts at x 95.
		GController mDownMove = new GButton(0, 115, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_INSTANT_DROP, RelocationInput.INSTANT_DROP, callBack, mScene);
		GController mLeftRotate = new GButton(0, 0, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_ROTATE_LEFT, RotationInput.ROTATE_LEFT, callBack, mScene);
		GController mRightRotate = new GButton(95, 0, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_ROTATE_RIGHT, RotationInput.ROTATE_RIGHT, callBack, mScene);

		// Built with an explicit size of 250 by 360 and the same callback and scene as the
		// buttons.
		GController tenStater = new GTenStater(0, 0, 250, 360, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_INSTANT_DROP, callBack, mScene);



		mButtonList.add(mDownMove);
		mButtonList.add(mLeftRotate);
		mButtonList.add(mRightRotate);
		mButtonList.add(tenStater);
	}

	@Override
	public void setAsActiveController()
	{
		mLeftButtons.attachChild(mButtonList.get(0));
		mLeftButtons.attachChild(mButtonList.get(1));
		mLeftButtons.attachChild(mButtonList.get(2));
		
		// Attaches any controls added after the first three, so extra right-side controls only
		// need to be appended in initalizeButtons.
		for(int i = 3;i<mButtonList.size();i++)
			mRightButtons.attachChild(mButtonList.get(i));

		mLeftButtons.setPosition(10, camH - 230);
		// The right group is raised by 360, the height given to the GTenStater; with camH 480 it
		// starts at y 120.
		mRightButtons.setPosition(540, camH - 360);

		mScene.attachChild(mLeftButtons);
		mScene.attachChild(mRightButtons);

		for (GController gc : mButtonList)
		{
			mScene.registerTouchArea(gc);
		}

	}

	@Override
	public void setAsInactiveController()
	{
		mScene.detachChild(mLeftButtons);
		mScene.detachChild(mRightButtons);
		// The buttons leave their groups too, so that activation can attach them again.
		mLeftButtons.detachChildren();
		mRightButtons.detachChildren();

		for (GController gc : mButtonList)
		{
			mScene.unregisterTouchArea(gc);
		}
	}

	@Override
	public void reset()
	{
		for (GController gc : mButtonList)
		{
			gc.resetState();
		}
	}
}
