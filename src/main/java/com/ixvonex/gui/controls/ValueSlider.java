package com.ixvonex.gui.controls;

import com.ixvonex.textures.FontManager;
import com.ixvonex.textures.TextureManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Simple slider, which shows value also
 */
public class ValueSlider extends Sprite {

	private int mCurrentValue;
	private final Scene mScene;
	private final int mLowerLimit;
	private final int mUpperLimit;
	private final VertexBufferObjectManager mVBOM;
	
	private Text mText;
	
	/**
	 * Constructor
	 * @param pX
	 * @param pY
	 * @param pLowerLimit
	 * @param pUpperLimit
	 * @param pCasing
	 * @param pScene
	 * @param pVBOM
	 */
	public ValueSlider(int pX, int pY, int pLowerLimit, int pUpperLimit, ITextureRegion pCasing, Scene pScene, VertexBufferObjectManager pVBOM) {
		super(pX, pY, pCasing.getWidth(), pCasing.getHeight(), pCasing, pVBOM);
		this.mScene = pScene;
		this.mLowerLimit = pLowerLimit;
		this.mUpperLimit = pUpperLimit;
		this.mVBOM = pVBOM;
		
		
		
		IFont font = FontManager.getFontManager().getFont(FontManager.DictionaryFonts.MAIN_FONT);
		// The label shows the upper limit until setValue or a button press calls updateValue. Only
		// then is it centred horizontally. It has room for any int, as setValue does not clamp.
		mText = new Text(0, 0, font, "" + mUpperLimit, ("" + Integer.MIN_VALUE).length(), mVBOM);
		mText.setAlpha(0.81f);
		mText.setColor(0.576f, 0.925f, 0.925f);
		// Vertical centring uses the font line height. For example, a casing 60 high and a line
		// height of 40 put the text at y 10.
		mText.setY((getHeight() - font.getLineHeight())/2);
		attachChild(mText);
		
		mScene.attachChild(this);
		
		// The buttons attach themselves to this slider, so their coordinates are local. Minus sits
		// 75 left of the casing's left edge.
		ButtonSpamming minus = new ButtonSpamming(-75, 0, TextureManager.getTextureManager().
				getTexture(TextureManager.DictionaryTextures.BUTTON_MINUS), this, mVBOM) {
			@Override
			public void onTouch() {
				decreaseValue();
			}
		};
		
		ITextureRegion tex = TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_PLUS);
		// Plus has its right edge 75 past the casing's right edge, mirroring minus.
		ButtonSpamming plus = new ButtonSpamming(getWidth()-tex.getWidth()+75, 0, tex, this, mVBOM) {
			@Override
			public void onTouch() {
				increaseValue();
			}
		};
			
		// Both buttons are registered on the scene so that they receive touches at all.
		mScene.registerTouchArea(minus);
		mScene.registerTouchArea(plus);
	}
	
	
	/**
	 * Sets the current value
	 * @param pNewValue
	 */
	public void setValue(int pNewValue) {
		// No clamping is done here, so the value is stored and shown as given.
		mCurrentValue = pNewValue;
		
		updateValue();
	}
	
	/**
	 * @return current value
	 */
	public int getValue() {
		return mCurrentValue;
	}
	
	/**
	 * Refreshes the displayed value and centres it horizontally
	 */
	void updateValue() {
		mText.setText(""+mCurrentValue);
		mText.setX((getWidth() - mText.getWidth())/2);
	}
	
	/**
	 * Called when minus clicked
	 */
	protected void decreaseValue() {
		// The value moves in steps of 5, clamped at the limits. For example, 97 plus 5 gives 102,
		// clamped to 100 when the upper limit is 100.
		mCurrentValue-=5;
		if(mCurrentValue < mLowerLimit) {
			mCurrentValue = mLowerLimit;
		}
		updateValue();
	}
	
	/**
	 * Called when plus clicked
	 */
	protected void increaseValue() {
		mCurrentValue+=5;
		
		if(mCurrentValue > mUpperLimit) {
			mCurrentValue = mUpperLimit;
		}
		updateValue();
	}
	
}
