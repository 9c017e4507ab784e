package com.ixvonex.gui.controls;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Button with a tiled background and a picture drawn on top of it
 */
public class SpriteButtonTiledBackground extends Rectangle {
	
	private ITiledTextureRegion mBackgroundTexture;
	private ITextureRegion mFrontTexture;
	
	private TiledSprite mBackgroundSprite;
	private Sprite mFrontSprite;
	private final float mInsideTextureLeft;
	private final float mInsideTextureTop;
	
	/**
	 * Constructor where you put coordinates percents that picture should be of the button
	 * @param pX - layer coordinates
	 * @param pY - layer coordinates
	 * @param background - background texture with tiles
	 * @param insideTexture - middle paintings
	 * @param insideTextureTopPercent - top coordinates, by percents, 0.00 mean that matching top line, 0.20 means that -20% padding from top side, 1/ 100% means matching bottom
	 * @param insideTextureLeftPercent - left coordinates, by percents, 0.00 mean that matching left line, 0.20 means that -20% padding from left side, 1/ 100% means matching right side
	 * @param pVertexBufferObjectManager - VBOM
	 */
	public SpriteButtonTiledBackground(float pX, float pY, ITiledTextureRegion background, ITextureRegion insideTexture, float insideTextureTopPercent, float insideTextureLeftPercent, VertexBufferObjectManager pVertexBufferObjectManager) {
		// The size comes from tile 0 of the background, so all tiles are expected to share that
		// size.
		super(pX, pY, background.getWidth(0), background.getHeight(0), pVertexBufferObjectManager);
		
		// The percentages are fractions of the button size. For example, a width of 200 and 0.2
		// put the picture's left edge at 40.
		this.mInsideTextureLeft = getWidth()*insideTextureLeftPercent;
		this.mInsideTextureTop = getHeight()*insideTextureTopPercent;
		
		this.mBackgroundTexture = background;
		this.mFrontTexture = insideTexture;
		// init runs last because it reads the textures and the insets assigned above.
		init();
	}
	
	/**
	 * Constructor
	 * 
	 * @param pX X coordinates of layer
	 * @param pY Y coordinates of layer
	 * @param background tile texture of background
	 * @param insideTexture middle paintings
	 * @param pVertexBufferObjectManager
	 */
	public SpriteButtonTiledBackground(float pX, float pY, 
			ITiledTextureRegion background,
			ITextureRegion insideTexture, 
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, background.getWidth(0), background.getHeight(0), pVertexBufferObjectManager);
		// This centres the picture. A background 200 wide and a picture 120 wide give a left
		// offset of 40. A picture larger than the background gets a negative offset.
		this.mInsideTextureLeft = (getWidth() - insideTexture.getWidth())/2;
		this.mInsideTextureTop = (getHeight() - insideTexture.getHeight())/2; 
		this.mBackgroundTexture = background;
		this.mFrontTexture = insideTexture;
		init();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// TODO Make logic of front and backgrounds
		if(pSceneTouchEvent.isActionDown()) {
			
		}
		// Every touch event that reaches this button is consumed.
		return true;
	}
	
	/**
	 * Makes this rectangle invisible and attaches the background and front sprites as children,
	 * so the visible parts are drawn by the sprites instead of this rectangle
	 */
	private void init() {
		setAlpha(0.0f);
		// The background sits at the origin, so it covers exactly the rectangle's bounds.
		mBackgroundSprite = new TiledSprite(0, 0, mBackgroundTexture, getVertexBufferObjectManager());
		attachChild(mBackgroundSprite);
		mFrontSprite = new Sprite(mInsideTextureLeft, mInsideTextureTop, mFrontTexture, getVertexBufferObjectManager());
		attachChild(mFrontSprite);
	}
}
