package com.ixvonex.gui.controls;

import com.ixvonex.textures.TextureManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An simple two-states button, used like a checkbox
 * 
 */
public class CheckBox extends TiledSprite {
	private boolean mIsChecked;

	/**
	 * Constr with global texture
	 * @param pX
	 * @param pY
	 * @param pVertexBufferObjectManager
	 * @param pScene
	 */
	public CheckBox(float pX, float pY,
			VertexBufferObjectManager pVertexBufferObjectManager, Scene pScene) {
		// The cast needs MENU_TOGGLE to be a tiled region. A plain region would throw
		// ClassCastException here.
		super(pX, pY, (ITiledTextureRegion) TextureManager.getTextureManager()
				.getTexture(TextureManager.DictionaryTextures.MENU_TOGGLE),
				pVertexBufferObjectManager);
		// A new box is unchecked, which setChecked shows as tile 1.
		setCurrentTileIndex(1);
		pScene.registerTouchArea(this);
	}

	/**
	 * Constr with one custom Texture
	 * @param pX
	 * @param pY
	 * @param pTiledTextureRegion
	 * @param pVertexBufferObjectManager
	 * @param pScene
	 */
	public CheckBox(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, Scene pScene) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		setCurrentTileIndex(1);
		pScene.registerTouchArea(this);
	}

	/* (non-Javadoc)
	 * @see org.andengine.entity.sprite.TiledSprite#onAreaTouched(org.andengine.input.touch.TouchEvent, float, float)
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// The box toggles on press only. TiledSprite still handles every event and decides the
		// return value.
		if (pSceneTouchEvent.isActionDown()) {
			onTouch();
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
				pTouchAreaLocalY);
	}

	/**
	 * Called when touch
	 */
	public void onTouch() {
		// This alternates between tiles 0 and 1, so the texture needs at least two tiles.
		setCurrentTileIndex((getCurrentTileIndex() + 1) % 2);
		mIsChecked = !mIsChecked;
	}

	/**
	 * @return is turned on
	 */
	public boolean isChecked() {
		return mIsChecked;
	}

	/**
	 * @param newState - turn checkbox on/off
	 */
	public void setChecked(boolean newState) {
		mIsChecked = newState;
		// Checked maps to tile 0 and unchecked to tile 1.
		if (mIsChecked) {
			setCurrentTileIndex(0);
		} else {
			setCurrentTileIndex(1);
		}
	}

}
