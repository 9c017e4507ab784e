package com.ixvonex.gui.controls;

import com.ixvonex.layers.Scenes.IScreenChanger;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Simple transition button class
 * Logic: Adds itself to the parent scene and on touch transmits a request
 * to change screen with TransitionId to the IScreenChanger.
 */
public class TransitionButtonBasic extends Button {
	private final int mTransitionId;
	private IScreenChanger mSceneChanger;
	private final Object[] mParams;
	
	/**
	 * Constructor No parameters for child scene
	 * 
	 * @param posX - X coordinate
	 * @param posY - Y coordinate
	 * @param pTextureRegion - Texture used
	 * @param pTransitionId - how it is stored in transition listener
	 * @param pScene - Parent for it
	 * @param pSceneChanger - receiver of screen change requests
	 * @param pVertexBufferObjectManager - VBOM
	 */
	public TransitionButtonBasic(int posX, int posY,
			ITextureRegion pTextureRegion, int pTransitionId, Scene pScene, 
			IScreenChanger pSceneChanger, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(posX, posY, pTextureRegion, pScene, pVertexBufferObjectManager);
		// The changer is only used on touch, so it must be non-null by the time the button is
		// pressed.
		this.mSceneChanger = pSceneChanger;
		this.mTransitionId = pTransitionId;
		// Null marks that the request carries no parameters. onTouch checks for it.
		mParams = null;
	}
	
	/**
	 * Constructor with parameters for child scene
	 * 
	 * @param posX - X coordinate
	 * @param posY - Y coordinate
	 * @param pTextureRegion - Texture used
	 * @param pTransitionId - how it is stored in transition listener
	 * @param pScene - Parent for it
	 * @param pSceneChanger - receiver of screen change requests
	 * @param pVertexBufferObjectManager - VBOM
	 * @param params - parameters passed along with the request
	 */
	public TransitionButtonBasic(int posX, int posY, ITextureRegion pTextureRegion, int pTransitionId, Scene pScene, IScreenChanger pSceneChanger, VertexBufferObjectManager pVertexBufferObjectManager, Object ... params) {
		super(posX, posY, pTextureRegion, pScene, pVertexBufferObjectManager);
		this.mSceneChanger = pSceneChanger;
		this.mTransitionId = pTransitionId;
		// Java picks this constructor only when extra arguments are given, because the fixed-arity
		// overload wins otherwise. An explicit null array also leaves mParams null.
		mParams = params;
	}

	/* (non-Javadoc)
	 * @see com.ixvonex.gui.controls.ITouchable#onTouch()
	 */
	@Override
	public void onTouch() {
		// The request overload is chosen by whether parameters were supplied at construction.
		if(mParams==null) {
			mSceneChanger.requestScreenChange(mTransitionId);	
		} else {
			mSceneChanger.requestScreenChange(mTransitionId, mParams);
		}
	}
}
