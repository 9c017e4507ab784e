/*
 * Layout with six buttons split into two groups. The left group holds move-left with a rotate
 * button beside it and the instant drop below it. The right group holds a rotate button with
 * move-right beside it and move-down below it. The buttons are built once and kept in a fixed list
 * order that activation reads by index, and deactivation undoes each step of activation.
 */
package com.ixvonex.controls;

import com.ixvonex.layers.Scenes.GameScene;
import com.ixvonex.textures.TextureManager;
import com.melmetro.core.Input;
import com.melmetro.core.RelocationInput;
import com.melmetro.core.RotationInput;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * LEFT RIGHT CONTROLLER
 *
 */
public class ButtonSetA extends ButtonSet
{

	public ButtonSetA(GameScene scene, VertexBufferObjectManager vertexBufferObjectManager, int camW, int camH)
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
		GController mDownMove = new GButton(0, 125, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_INSTANT_DROP, RelocationInput.INSTANT_DROP, callBack, mScene);

		GController mLeftMove = new GButton(0, 0, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_MOVE_LEFT, RelocationInput.MOVE_LEFT, callBack, mScene);
		// Its x is the width of the move-left button, so the two sit side by side in the left
		// group.
		GController mLeftRotate = new GButton(mLeftMove.getWidth(), 0, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_ROTATE_RIGHT,
				RotationInput.ROTATE_LEFT, callBack, mScene);

		GController mRightRotate = new GButton(0, 0, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_ROTATE_LEFT, RotationInput.ROTATE_RIGHT, callBack, mScene);
		GController mRightMove = new GButton(mRightRotate.getWidth(), 0, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_MOVE_RIGHT, RelocationInput.MOVE_RIGHT, callBack, mScene);

		GController mDownMove1 = new GButton(0, 125, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_MOVE_DOWN, RelocationInput.MOVE_DOWN, callBack, mScene);

		// List order is 0 instant drop, 1 move left, 2 rotate-left input, 3 move right, 4
		// rotate-right input, 5 move down; setAsActiveController picks buttons by these indexes.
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
		mLeftButtons.attachChild(mButtonList.get(0));
		mLeftButtons.attachChild(mButtonList.get(1));
		mLeftButtons.attachChild(mButtonList.get(2));

		mRightButtons.attachChild(mButtonList.get(5));
		mRightButtons.attachChild(mButtonList.get(3));
		mRightButtons.attachChild(mButtonList.get(4));

		// With camW 800 and camH 480, the left group starts at (10, 225) and the right group at
		// (540, 225).
		mLeftButtons.setPosition(10, camH - 255);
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
		mScene.detachChild(mLeftButtons);
		mScene.detachChild(mRightButtons);
		// The buttons leave their groups too, so that activation can attach them again.
		mLeftButtons.detachChildren();
		mRightButtons.detachChildren();

		// Without this, the hidden buttons would still be touch areas of the scene.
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
