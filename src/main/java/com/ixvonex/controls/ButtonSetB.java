/*
 * Six-button layout that builds the same inputs as the left-right set but groups them differently.
 * The left group holds both rotate buttons with the instant drop below them, and the right group
 * holds both move buttons with move-down below them. Activation picks buttons from the list by
 * index, so list order and group assignment must change together.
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
public class ButtonSetB extends ButtonSet
{

	public ButtonSetB(GameScene scene, VertexBufferObjectManager vertexBufferObjectManager, int camW, int camH)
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
		// Set one move-left button height down, so it sits below the top row.
		GController mDownMove = new GButton(0, mLeftMove.getHeight(), mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_INSTANT_DROP, RelocationInput.INSTANT_DROP, callBack, mScene);

		GController mLeftRotate = new GButton(0, 0, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_ROTATE_RIGHT,
				RotationInput.ROTATE_LEFT, callBack, mScene);

		// Both right-side buttons use the rotate button's width as their x; they end up in
		// different groups, each beside the button at x 0.
		GController mRightMove = new GButton(mLeftRotate.getWidth(), 0, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_MOVE_RIGHT, RelocationInput.MOVE_RIGHT, callBack, mScene);
		GController mRightRotate = new GButton(mLeftRotate.getWidth(), 0, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_ROTATE_LEFT, RotationInput.ROTATE_RIGHT, callBack, mScene);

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
		// Left group gets 0, 4 and 2: the two rotations with the drop under them.
		mLeftButtons.attachChild(mButtonList.get(0));
		mLeftButtons.attachChild(mButtonList.get(4));
		mLeftButtons.attachChild(mButtonList.get(2));
		
		// Right group gets 5, 3 and 1: the two moves with move-down under them.
		mRightButtons.attachChild(mButtonList.get(5));
		mRightButtons.attachChild(mButtonList.get(3));
		mRightButtons.attachChild(mButtonList.get(1));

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
		// These positions hold only while the set is inactive; setAsActiveController sets both
		// again before it shows the groups.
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
