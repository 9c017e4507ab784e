package com.ixvonex.gui.controls;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Sprite that attaches itself to its parent and reacts to touch down
 *
 */
public abstract class Button extends Sprite implements ITouchable {
	
	/**
	 * Constructor
	 * 
	 * @param posX - X coordinate
	 * @param posY - Y coordinate
	 * @param pTextureRegion - Texture used
	 * @param pParent - Parent to that object
	 * @param pVertexBufferObjectManager - VBO manager
	 */
	public Button(float posX, float posY, ITextureRegion pTextureRegion,
			IEntity pParent, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(posX, posY, pTextureRegion, pVertexBufferObjectManager);
		// Attaching here puts every subclass in the parent's tree once construction ends.
		// Registering it as a touch area is still up to the caller.
		pParent.attachChild(this);
	}

	/* (non-Javadoc)
	 * @see org.andengine.entity.sprite.Sprite#onAreaTouched(org.andengine.input.touch.TouchEvent, float, float)
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only the press fires onTouch. Moves and releases return false, so they are not reported
		// as handled.
		if (pSceneTouchEvent.isActionDown()) {
			onTouch();
			return true;
		}
		return false;
	}
}
