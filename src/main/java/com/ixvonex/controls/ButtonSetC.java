/*
 * Four-control layout: the left group holds two rotate buttons with the instant drop below them,
 * and the right group holds a single GQuadButton. The GQuadButton is given the same callback as
 * the other buttons, so its input reaches the scene through onCall.
 */
package com.ixvonex.controls;

import com.ixvonex.layers.Scenes.GameScene;
import com.ixvonex.textures.TextureManager;
import com.melmetro.core.Input;
import com.melmetro.core.RelocationInput;
import com.melmetro.core.RotationInput;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * CIRCULAR SET
 *
 **/
public class ButtonSetC extends ButtonSet
{
	public ButtonSetC(GameScene scene, VertexBufferObjectManager vertexBufferObjectManager, int camW, int camH)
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
		// Buttons go straight into the list: index 0 is the drop, 1 and 2 are the rotations, and 3
		// is the quad button. Activation relies on this order.
		mButtonList.add(new GButton(0, 125, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_INSTANT_DROP, RelocationInput.INSTANT_DROP, callBack, mScene));

		mButtonList.add(new GButton(0, 0, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_ROTATE_RIGHT, RotationInput.ROTATE_LEFT, callBack, mScene));
		// Fixed x of 125 rather than a measured width, so a rotate texture wider than 125 would
		// overlap its neighbour.
		mButtonList.add(new GButton(125, 0, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_ROTATE_LEFT, RotationInput.ROTATE_RIGHT, callBack, mScene));

		mButtonList.add(new GQuadButton(30, 44, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_QUAD, callBack));
	}

	@Override
	public void setAsActiveController()
	{
		mLeftButtons.attachChild(mButtonList.get(0));
		mLeftButtons.attachChild(mButtonList.get(1));
		mLeftButtons.attachChild(mButtonList.get(2));
		mRightButtons.attachChild(mButtonList.get(3));

		mLeftButtons.setPosition(10, camH - 255);
		// The right group has a fixed x of 510 and sits 300 above the bottom edge, 45 higher than
		// the left group.
		mRightButtons.setPosition(510, camH - 300);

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
