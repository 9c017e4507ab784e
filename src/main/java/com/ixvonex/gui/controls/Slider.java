package com.ixvonex.gui.controls;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Slider class, not functional yet
 * 
 */
public class Slider extends Rectangle {
	/**
	 * @param pX
	 * @param pY
	 * @param pCasing
	 * @param pPlus
	 * @param pMinus
	 * @param pBar
	 * @param pScene
	 * @param pVertexBufferObjectManager
	 */
	public Slider(float pX, float pY, ITextureRegion pCasing, ITextureRegion pPlus, ITextureRegion pMinus, ITiledTextureRegion pBar, Scene pScene, VertexBufferObjectManager pVertexBufferObjectManager) {
		// The rectangle takes its width and height from the casing region, so pCasing must not be
		// null.
		super(pX, pY, pCasing.getWidth(), pCasing.getHeight(), pVertexBufferObjectManager);
		build();
	}
	
	private void build() {
		
	}
}
