/*
 * Mirror of the four-control layout: the two rotate buttons and the instant drop go to the
 * right-hand group, and a flipped GQuadButton goes to the left. The order in which buttons are
 * created fixes the list indexes that activation reads.
 */
package com.ixvonex.controls;

import com.ixvonex.layers.Scenes.GameScene;
import com.ixvonex.textures.TextureManager;
import com.melmetro.core.Input;
import com.melmetro.core.RelocationInput;
import com.melmetro.core.RotationInput;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * CIRCULAR SET WITH FLIPPED DROP
 *
 **/
public class ButtonSetCFlipped extends ButtonSet
{

	public ButtonSetCFlipped(GameScene scene, VertexBufferObjectManager vertexBufferObjectManager, int camW, int camH)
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
		mButtonList.add(new GButton(0, 125, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_INSTANT_DROP, RelocationInput.INSTANT_DROP, callBack, mScene));

		mButtonList.add(new GButton(0, 0, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_ROTATE_RIGHT, RotationInput.ROTATE_LEFT, callBack, mScene));
		// The rotate buttons sit 125 apart on the top row, with the drop 125 below them.
		mButtonList.add(new GButton(125, 0, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_ROTATE_LEFT, RotationInput.ROTATE_RIGHT, callBack, mScene));

		// Placed at (0, -1) inside the left group, unlike the (30, 44) used in the unflipped set,
		// and setFlip(true) is applied before it is listed.
		GQuadButton quad = new GQuadButton(0, -1, mVertexBuffer, TextureManager.DictionaryTextures.BUTTON_QUAD, callBack);
		quad.setFlip(true);
		mButtonList.add(quad);
	}

	@Override
	public void setAsActiveController()
	{
		// Indexes 0 to 2 (the drop and both rotations) go right; index 3, the quad button, goes
		// left.
		mRightButtons.attachChild(mButtonList.get(0));
		mRightButtons.attachChild(mButtonList.get(1));
		mRightButtons.attachChild(mButtonList.get(2));

		mLeftButtons.attachChild(mButtonList.get(3));

		mLeftButtons.setPosition(10, camH - 255);
		// With camW 800 and camH 480, the flipped quad's group starts at (10, 225) and the rotate
		// group at (540, 225).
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
