package com.ixvonex.controls;

import com.ixvonex.textures.TextureManager;

import java.util.List;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Base of every game control: an invisible touch area that sends inputs to its ButtonSet.
 */
public abstract class GController extends Rectangle
{
	/** The texture the control shows, as subclasses set it. */
	protected TextureManager.DictionaryTextures mTexture;

	public GController(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
	}

	/** The string forms of the inputs this control can send. */
	public abstract List<String> getInput();

	/** Stops any repeat and shows the released state. */
	public abstract void resetState();
}
