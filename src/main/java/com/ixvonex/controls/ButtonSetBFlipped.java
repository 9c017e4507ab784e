/*
 * Mirror of the up-down layout: the same six buttons in the same list order, but the rotate pair
 * with the instant drop goes to the right-hand group and the move pair with move-down goes to the
 * left. Activation picks buttons by index, so list order and group choice must change together.
 * Deactivation detaches and unregisters everything that activation added.
 */
package com.ixvonex.controls;

import com.ixvonex.layers.Scenes.GameScene;
import com.ixvonex.textures.TextureManager;
import com.melmetro.core.Input;
import com.melmetro.core.RelocationInput;
import com.melmetro.core.RotationInput;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * UP DOWN CONTROLL SET
 */
public class ButtonSetBFlipped extends ButtonSet
{

	public ButtonSetBFlipped(GameScene scene, VertexBufferObjectManager vertexBufferObjectManager, int camW, int camH)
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

		GController mLeftMove = new GButton(0, 0, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_MOVE_LEFT, RelocationInput.MOVE_LEFT, callBack, mScene);
		GController mDownMove = new GButton(0, mLeftMove.getHeight(), mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_INSTANT_DROP, RelocationInput.INSTANT_DROP, callBack, mScene);

		GController mLeftRotate = new GButton(0, 0, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_ROTATE_RIGHT,
				RotationInput.ROTATE_LEFT, callBack, mScene);

		// Uses the move-left width as x, which puts the move-right and rotate-right inputs one
		// button width from the group's left edge.
		GController mRightMove = new GButton(mLeftMove.getWidth(), 0, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_MOVE_RIGHT, RelocationInput.MOVE_RIGHT, callBack, mScene);
		GController mRightRotate = new GButton(mLeftMove.getWidth(), 0, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_ROTATE_LEFT, RotationInput.ROTATE_RIGHT, callBack, mScene);

		GController mDownMove1 = new GButton(0, mLeftMove.getHeight(), mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_MOVE_DOWN, RelocationInput.MOVE_DOWN, callBack, mScene);


		// Index order is 0 instant drop, 1 move left, 2 rotate-left input, 3 move right, 4
		// rotate-right input, 5 move down.
		mButtonList.add(mDownMove);		
		mButtonList.add(mLeftMove);
		mButtonList.add(mLeftRotate);
		mButtonList.add(mRightMove);
		mButtonList.add(mRightRotate);
		mButtonList.add(mDownMove1);

	}

	@Override
	public void setAsActiveController()
	{
		// Right group gets 0, 4 and 2: the rotations over the drop, which sits one move-left
		// height down.
		mRightButtons.attachChild(mButtonList.get(0));
		mRightButtons.attachChild(mButtonList.get(4));
		mRightButtons.attachChild(mButtonList.get(2));
		
		// Left group gets 5, 3 and 1: the moves over move-down.
		mLeftButtons.attachChild(mButtonList.get(5));
		mLeftButtons.attachChild(mButtonList.get(3));
		mLeftButtons.attachChild(mButtonList.get(1));

		mLeftButtons.setPosition(10, camH - 255);
		// The group positions stay as in the unflipped set, and only the contents swap sides; with
		// camW 800 the right group starts at x 540.
		mRightButtons.setPosition(camW - 260, camH - 255);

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
		mLeftButtons.setPosition(10, camH - 230);
		mRightButtons.setPosition(610, camH - 230);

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
