/*
 * Base for on-screen control layouts: a subclass fills the button list, and activation hangs those
 * buttons under two group entities on the scene and registers them for touch. Each button's
 * callback ends in onCall, which hands the input to the scene.
 */
package com.ixvonex.controls;

import com.ixvonex.layers.Scenes.GameScene;
import com.melmetro.core.Input;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class ButtonSet
{

	Entity mLeftButtons = new Entity();
	Entity mRightButtons = new Entity();

	protected List<GController> mButtonList;
	protected final int camW;
	protected final int camH;
	protected GameScene mScene;
	protected VertexBufferObjectManager mVertexBuffer;

	public ButtonSet(GameScene scene, VertexBufferObjectManager vertexBufferObjectManager, int camW, int camH)
	{
		mScene = scene;
		mVertexBuffer = vertexBufferObjectManager;
		mButtonList = new ArrayList<GController>();
		// Called before camW and camH are set, so subclass code here must not read them.
		initalizeButtons();
		this.camW = camW;
		this.camH = camH;
	}

	protected abstract void initalizeButtons();

	/** To be called by GButtons on activation. */
	void onCall(Input input)
	{
		mScene.handleInput(input);

	}

	public List<GController> getButtons()
	{
		return mButtonList;
	}

	public abstract void setAsActiveController();

	public abstract void setAsInactiveController();

	public abstract void reset();

}
