/*
 * Shows a scene where the player picks a control layout. Each layout is a black rectangle holding
 * scaled button icons, placed the way that layout arranges them. Touching a rectangle highlights
 * it yellow and records the matching Settings.ButtonSets value. Touching it again, or pressing OK,
 * stores the set through Settings together with the remember-choice flag and asks the
 * SceneTransitionManager for the next screen, chosen by the entry type. A flip button swaps the
 * top-right and bottom-left rectangles for mirrored variants, keeping only the visible ones
 * attached and touchable. prepare() restores and highlights a remembered set whenever it is
 * called.
 */
package com.ixvonex.layers.Scenes;

import com.ixvonex.Utils.LayoutUtils;
import com.ixvonex.gui.controls.Button;
import com.ixvonex.gui.controls.CheckBox;
import com.ixvonex.gui.controls.TransitionButtonBasic;
import com.ixvonex.layers.Scenes.Transition.SceneTransitionManager;
import com.ixvonex.layers.Scenes.Transition.TransitionButtons;
import com.ixvonex.preferences.Settings;
import com.ixvonex.preferences.Settings.ButtonSets;
import com.ixvonex.textures.FontManager;
import com.ixvonex.textures.TextureManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.text.TickerText;
import org.andengine.entity.text.TickerText.TickerTextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

/**
 * Selection state lives in mChosenSet and mChosenControlLayout, which are assigned together in
 * onLayoutClicked and prepare and cleared together in resetChecked.
 */
public class ControlChooseScene extends Scene {
	/**
	 * Values for mEntryType that decide where onContinueClicked sends the player after saving: 0
	 * goes to the game screen, 1 goes to the options menu.
	 */
	public static final int NORMAL_ENTRY = 0;
	public static final int OPTIONS_ENTRY = 1;
	
	/**
	 * Starts as NORMAL_ENTRY because an int field defaults to zero. Any value other than the two
	 * constants makes onContinueClicked save the layout without requesting a screen change.
	 */
	private int mEntryType;
	
	private Settings.ButtonSets mChosenSet;
	/**
	 * The rectangle currently highlighted yellow. onLayoutClicked compares against it by reference
	 * to tell a repeat tap from a new choice.
	 */
	private IEntity mChosenControlLayout;
	/**
	 * Each layout rectangle is 260 by 156 at fixed scene coordinates. A flipped variant has the
	 * same position as the rectangle it replaces, so flipLayouts can swap them without moving
	 * anything.
	 */
	private Rectangle mTopLeft;
	private Rectangle mTopRight;
	private Rectangle mBottomLeft;
	private Rectangle mBottomRight;
	private Rectangle mTopRightFlipped;
	private Rectangle mBottomLeftFlipped;
	/**
	 * Its checked state is sent to Settings.setButtonSet on confirm, and prepare sets it from the
	 * stored preference.
	 */
	private CheckBox mRememberChoice;
	private CheckBox mCheckFlipper;
	
	private final int Y_SPACING = 5;
	private final int X_SPACING = 80;
	private final int Y_SPACING_FROM_BORDER = 50;
	private final int X_SPACING_FROM_BORDER = 100;
	private final int Y_BOTTOM_ADDITIONAL_SPACING = 25;
	
	/**
	 * True while the mirrored top-right and bottom-left rectangles are on screen. flipLayouts
	 * toggles it, and prepare compares it with the saved set.
	 */
	private boolean mShowingFlipped = false;
	/**
	 * Passed to every entity this scene creates.
	 */
	private final VertexBufferObjectManager mVBOM;
	private final SceneTransitionManager mSceneTransitionManager;
	
	
	public ControlChooseScene(SceneTransitionManager pSceneTransitionManager, VertexBufferObjectManager pVBOM) {
		super();
		this.mVBOM = pVBOM;
		mSceneTransitionManager = pSceneTransitionManager;
		// The base colour is black. A single parallax entity with factor 0 keeps the background
		// sprite still.
		ParallaxBackground background = new ParallaxBackground(0,0,0);
		ParallaxEntity pEnt = new ParallaxEntity(0, new Sprite(0,0, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.gameBackground), pVBOM));
		background.attachParallaxEntity(pEnt);
		this.setBackground(background);
		buildPresentation();
	}
	
	/**
	 * Turns the highlighted rectangle back to black and clears both selection fields. Until
	 * another layout is touched, OK then shows the hint instead of saving.
	 */
	private void resetChecked() {
		if (mChosenControlLayout != null) {
			mChosenControlLayout.setColor(0,0,0);
		}
		mChosenSet = null;
		mChosenControlLayout = null;
	}
	
	// Swaps the top right and bottom left layouts with their mirrored variants
	private void flipLayouts() {
		// The selection is cleared first because the highlighted rectangle may be about to be
		// detached. Confirming afterwards would otherwise save a set that is no longer on screen.
		resetChecked();
		if (mShowingFlipped == true) {
			// Each swap both detaches and unregisters. The scene keeps touch areas apart from its
			// children, so a detached rectangle left registered would still react to taps.
			detachChild(mTopRightFlipped);
			unregisterTouchArea(mTopRightFlipped);
			attachChild(mTopRight);
			registerTouchArea(mTopRight);
			detachChild(mBottomLeftFlipped);
			unregisterTouchArea(mBottomLeftFlipped);
			attachChild(mBottomLeft);
			registerTouchArea(mBottomLeft);
		} else {
			detachChild(mTopRight);
			unregisterTouchArea(mTopRight);
			attachChild(mTopRightFlipped);
			registerTouchArea(mTopRightFlipped);
			attachChild(mBottomLeftFlipped);
			registerTouchArea(mBottomLeftFlipped);
			detachChild(mBottomLeft);
			unregisterTouchArea(mBottomLeft);
		}
		mShowingFlipped = !mShowingFlipped;
	}
	
	/**
	 * Builds the normal rectangles attached and touchable, and builds the two flipped variants
	 * without attaching them. It then adds the title, the remember check box with its label, and
	 * the flip, controls and OK buttons.
	 */
	private void buildPresentation() {
		initTopLeft();
		initTopRight();
		initBottomLeft();
		
		initTopRightFlipped();
		initBottomLeftFlipped();
		
		// The title, label and hint all use alpha 0.81 and the same cyan tint.
		Text title = new Text(125, 10, FontManager.getFontManager().getFont(FontManager.DictionaryFonts.MAIN_FONT), "Select Desired Control Layout", this.mVBOM);
		title.setAlpha(0.81f);
		title.setColor(0.576f, 0.925f, 0.925f);
		attachChild(title);
		
		mRememberChoice = new CheckBox(70, 392, mVBOM, this);
		attachChild(mRememberChoice);
		// The label's x is 80 plus the box width minus 5, that is 75 plus the width, so it sits
		// just right of the box at 70. For example, a 40 wide box puts it at 115.
		Text t = new Text(80 + mRememberChoice.getWidth()-5, 405, FontManager.getFontManager().getFont(FontManager.DictionaryFonts.MAIN_FONT_MINI), "Remember\nChoice", 
								new TextOptions(HorizontalAlign.CENTER), this.mVBOM);
		t.setColor(0.576f, 0.925f, 0.925f);
		attachChild(t);
		
		// Touching this button runs flipLayouts.
		Button flipLayouts = new Button(280, 372, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.MENU_FLIP), this, mVBOM) {
			@Override
			public void onTouch() {
				flipLayouts();
			}
		};
		registerTouchArea(flipLayouts);
		// The x of 280 given to the constructor is replaced with LayoutUtils.centerX of the button
		// width. Only the y values 372 and 427 of the two middle buttons come from their
		// constructors.
		flipLayouts.setX(LayoutUtils.centerX(flipLayouts.getWidth()));
		
		// Moves to the control presentation scene through the shared transition manager.
		Button controlsButton = new TransitionButtonBasic(280, 427, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.MENU_HELP), TransitionButtons.MOVE_TO_CONTROL_PRESENTATION_SCENE, this, mSceneTransitionManager, mVBOM);
		registerTouchArea(controlsButton);
		controlsButton.setX(LayoutUtils.centerX(controlsButton.getWidth()));
		
		// OK takes the same path as a second tap on the selected layout.
		Button okButton = new Button(530, 405, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.MENU_OK), this, mVBOM) {
			@Override
			public void onTouch() {
				onContinueClicked();
			}
		};
		registerTouchArea(okButton);
	}

	/**
	 * Builds the rectangle for set D. Rotate-left and rotate-right sit side by side above instant
	 * drop at the left edge, and the quad icon sits in the bottom-right corner.
	 */
	private void initBottomRight() {
		final Rectangle pres = new Rectangle(440, 211, 260, 156, this.mVBOM) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only the down action selects. If move or up events also called onLayoutClicked,
				// they would find this rectangle already chosen and confirm it in the same tap.
				// Returning true for every action consumes the whole gesture.
				if (pSceneTouchEvent.isActionDown()) {
					onLayoutClicked(this, ButtonSets.D);
				}
				return true;
			}
		};
		mBottomRight = pres;
		registerTouchArea(pres);
		pres.setColor(0,0,0);
		attachChild(pres);
		
		Sprite quadIcon = new Sprite(50,50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_QUAD), this.mVBOM);
		// Icons are drawn at 32.5% of their texture size. For example, a 100 by 100 texture
		// becomes 32.5 by 32.5.
		quadIcon.setWidth(quadIcon.getWidth() * 0.325f);
		quadIcon.setHeight(quadIcon.getHeight() * 0.325f);
		// The constructor position is replaced here. The bottom-right corner with a 3 pixel margin
		// is x = 260 - w - 3 and y = 156 - h - 3, which for a 32.5 icon gives 224.5 and 120.5.
		quadIcon.setPosition(pres.getWidth() - quadIcon.getWidth() - 3, pres.getHeight() - quadIcon.getHeight() - 3);
		pres.attachChild(quadIcon);
		
		Sprite rotateLeftIcon = new Sprite(3, 50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_ROTATE_LEFT), this.mVBOM);
		rotateLeftIcon.setWidth(rotateLeftIcon.getWidth() * 0.325f);
		rotateLeftIcon.setHeight(rotateLeftIcon.getHeight() * 0.325f);
		// Rotate icons sit one icon height above instant drop, at y = 153 - 2h. The second of the
		// pair is shifted right by one icon width.
		rotateLeftIcon.setPosition(3, pres.getHeight() - 3 - rotateLeftIcon.getHeight() * 2);
		pres.attachChild(rotateLeftIcon);
		
		Sprite rotateRightIcon = new Sprite(3, 50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_ROTATE_RIGHT), this.mVBOM);
		rotateRightIcon.setWidth(rotateRightIcon.getWidth() * 0.325f);
		rotateRightIcon.setHeight(rotateRightIcon.getHeight() * 0.325f);
		rotateRightIcon.setPosition(3 + rotateRightIcon.getWidth(), pres.getHeight() - 3 - rotateRightIcon.getHeight() * 2);
		pres.attachChild(rotateRightIcon);
		
		Sprite instantDropIcon = new Sprite(3, 50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_INSTANT_DROP), this.mVBOM);
		instantDropIcon.setWidth(instantDropIcon.getWidth() * 0.325f);
		instantDropIcon.setHeight(instantDropIcon.getHeight() * 0.325f);
		instantDropIcon.setPosition(3, pres.getHeight() - 3 - instantDropIcon.getHeight());
		pres.attachChild(instantDropIcon);
	}

	/**
	 * Builds the rectangle for set C, laid out like D but with rotate-right to the left of
	 * rotate-left.
	 */
	private void initBottomLeft() {
		final Rectangle pres = new Rectangle(270, 211, 260, 156, this.mVBOM) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					onLayoutClicked(this, ButtonSets.C);
				}
				return true;
			}
		};
		mBottomLeft = pres;
		registerTouchArea(pres);
		pres.setColor(0,0,0);
		attachChild(pres);
		
		Sprite quadIcon = new Sprite(50,50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_QUAD), this.mVBOM);
		quadIcon.setWidth(quadIcon.getWidth() * 0.325f);
		quadIcon.setHeight(quadIcon.getHeight() * 0.325f);
		quadIcon.setPosition(pres.getWidth() - quadIcon.getWidth() - 3, pres.getHeight() - quadIcon.getHeight() - 3);
		pres.attachChild(quadIcon);
		
		Sprite rotateRightIcon = new Sprite(3, 50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_ROTATE_RIGHT), this.mVBOM);
		rotateRightIcon.setWidth(rotateRightIcon.getWidth() * 0.325f);
		rotateRightIcon.setHeight(rotateRightIcon.getHeight() * 0.325f);
		rotateRightIcon.setPosition(3, pres.getHeight() - 3 - rotateRightIcon.getHeight() * 2);
		pres.attachChild(rotateRightIcon);
		
		Sprite rotateLeftIcon = new Sprite(3, 50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_ROTATE_LEFT), this.mVBOM);
		rotateLeftIcon.setWidth(rotateLeftIcon.getWidth() * 0.325f);
		rotateLeftIcon.setHeight(rotateLeftIcon.getHeight() * 0.325f);
		rotateLeftIcon.setPosition(3 + rotateLeftIcon.getWidth(), pres.getHeight() - 3 - rotateLeftIcon.getHeight() * 2);
		pres.attachChild(rotateLeftIcon);
		
		Sprite instantDropIcon = new Sprite(3, 50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_INSTANT_DROP), this.mVBOM);
		instantDropIcon.setWidth(instantDropIcon.getWidth() * 0.325f);
		instantDropIcon.setHeight(instantDropIcon.getHeight() * 0.325f);
		instantDropIcon.setPosition(3, pres.getHeight() - 3 - instantDropIcon.getHeight());
		pres.attachChild(instantDropIcon);
	}

	// Built detached; flipLayouts() attaches it and registers its touch area
	private void initBottomLeftFlipped() {
		// Mirror of set C, stored in mBottomLeftFlipped and left detached and unregistered here.
		final Rectangle pres = new Rectangle(270, 211, 260, 156, this.mVBOM) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					onLayoutClicked(this, ButtonSets.C_FLIPPED);
				}
				return true;
			}
		};
		mBottomLeftFlipped = pres;
		pres.setColor(0,0,0);
		
		Sprite quadIcon = new Sprite(50,50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_QUAD), this.mVBOM);
		quadIcon.setWidth(quadIcon.getWidth() * 0.325f);
		quadIcon.setHeight(quadIcon.getHeight() * 0.325f);
		// The quad icon moves to the bottom-left corner and is mirrored with setFlippedHorizontal.
		// The rotate and instant-drop icons move to the right edge.
		quadIcon.setPosition(3, pres.getHeight() - quadIcon.getHeight() - 3);
		pres.attachChild(quadIcon);
		quadIcon.setFlippedHorizontal(true);
		
		Sprite rotateRightIcon = new Sprite(3, 50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_ROTATE_RIGHT), this.mVBOM);
		rotateRightIcon.setWidth(rotateRightIcon.getWidth() * 0.325f);
		rotateRightIcon.setHeight(rotateRightIcon.getHeight() * 0.325f);
		// x = 260 - 2w - 3 puts rotate-right just left of rotate-left at 260 - w - 3. This keeps
		// C's order but places the pair against the right edge.
		rotateRightIcon.setPosition( pres.getWidth() - rotateRightIcon.getWidth() * 2 - 3, pres.getHeight() - 3 - rotateRightIcon.getHeight() * 2);
		pres.attachChild(rotateRightIcon);
		
		Sprite rotateLeftIcon = new Sprite(3, 50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_ROTATE_LEFT), this.mVBOM);
		rotateLeftIcon.setWidth(rotateLeftIcon.getWidth() * 0.325f);
		rotateLeftIcon.setHeight(rotateLeftIcon.getHeight() * 0.325f);
		rotateLeftIcon.setPosition( pres.getWidth() - rotateLeftIcon.getWidth()  - 3, pres.getHeight() - 3 - rotateLeftIcon.getHeight() * 2);
		pres.attachChild(rotateLeftIcon);
		
		Sprite instantDropIcon = new Sprite(3, 50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_INSTANT_DROP), this.mVBOM);
		instantDropIcon.setWidth(instantDropIcon.getWidth() * 0.325f);
		instantDropIcon.setHeight(instantDropIcon.getHeight() * 0.325f);
		instantDropIcon.setPosition(pres.getWidth() - instantDropIcon.getWidth()  - 3, pres.getHeight() - 3 - instantDropIcon.getHeight());
		pres.attachChild(instantDropIcon);
		
	}
	
	/**
	 * Builds the rectangle for set B. Move-left and move-right sit above move-down on the right,
	 * and rotate-right and rotate-left sit above instant drop on the left.
	 */
	private void initTopRight() {
		final Rectangle pres = new Rectangle(440, 50, 260, 156, this.mVBOM) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					onLayoutClicked(this, ButtonSets.B);
				}
				return true;
			}
		};
		mTopRight = pres;
		registerTouchArea(pres);
		pres.setColor(0,0,0);
		attachChild(pres);
		
		Sprite moveLeftIcon = new Sprite(50,50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_MOVE_LEFT), this.mVBOM);
		moveLeftIcon.setWidth(moveLeftIcon.getWidth() * 0.325f);
		moveLeftIcon.setHeight(moveLeftIcon.getHeight() * 0.325f);
		moveLeftIcon.setPosition(pres.getWidth() - moveLeftIcon.getWidth() * 2 - 3, pres.getHeight() - moveLeftIcon.getHeight() * 2 - 3);
		pres.attachChild(moveLeftIcon);
		
		Sprite moveRightIcon = new Sprite(50,50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_MOVE_RIGHT), this.mVBOM);
		moveRightIcon.setWidth(moveRightIcon.getWidth() * 0.325f);
		moveRightIcon.setHeight(moveRightIcon.getHeight() * 0.325f);
		moveRightIcon.setPosition(pres.getWidth() - moveRightIcon.getWidth() - 3, pres.getHeight() - moveRightIcon.getHeight() * 2 - 3);
		pres.attachChild(moveRightIcon);
		
		Sprite moveDownIcon = new Sprite(50,50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_MOVE_DOWN), this.mVBOM);
		moveDownIcon.setWidth(moveDownIcon.getWidth() * 0.325f);
		moveDownIcon.setHeight(moveDownIcon.getHeight() * 0.325f);
		moveDownIcon.setPosition(pres.getWidth() - moveDownIcon.getWidth() - 3, pres.getHeight() - moveDownIcon.getHeight() - 3);
		pres.attachChild(moveDownIcon);
		
		Sprite rotateRightIcon = new Sprite(3, 50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_ROTATE_RIGHT), this.mVBOM);
		rotateRightIcon.setWidth(rotateRightIcon.getWidth() * 0.325f);
		rotateRightIcon.setHeight(rotateRightIcon.getHeight() * 0.325f);
		rotateRightIcon.setPosition(3, pres.getHeight() - 3 - rotateRightIcon.getHeight() * 2);
		pres.attachChild(rotateRightIcon);
		
		Sprite rotateLeftIcon = new Sprite(3, 50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_ROTATE_LEFT), this.mVBOM);
		rotateLeftIcon.setWidth(rotateLeftIcon.getWidth() * 0.325f);
		rotateLeftIcon.setHeight(rotateLeftIcon.getHeight() * 0.325f);
		rotateLeftIcon.setPosition(3 + rotateLeftIcon.getWidth(), pres.getHeight() - 3 - rotateLeftIcon.getHeight() * 2);
		pres.attachChild(rotateLeftIcon);
		
		Sprite instantDropIcon = new Sprite(3, 50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_INSTANT_DROP), this.mVBOM);
		instantDropIcon.setWidth(instantDropIcon.getWidth() * 0.325f);
		instantDropIcon.setHeight(instantDropIcon.getHeight() * 0.325f);
		instantDropIcon.setPosition(3, pres.getHeight() - 3 - instantDropIcon.getHeight());
		pres.attachChild(instantDropIcon);
		
	}
	
	// Built detached; flipLayouts() attaches it and registers its touch area
	private void initTopRightFlipped() {
		// Mirror of set B. The two groups trade sides, with rotate and instant drop on the right
		// and the move icons on the left.
		final Rectangle pres = new Rectangle(440, 50, 260, 156, this.mVBOM) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					onLayoutClicked(this, ButtonSets.B_FLIPPED);
				}
				return true;
			}
		};
		mTopRightFlipped = pres;
		pres.setColor(0,0,0);
		
		// Sprites start at (50,50) or (3,50), but every one is repositioned with setPosition
		// before being attached.
		Sprite rotateRightIcon = new Sprite(50,50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_ROTATE_RIGHT), this.mVBOM);
		rotateRightIcon.setWidth(rotateRightIcon.getWidth() * 0.325f);
		rotateRightIcon.setHeight(rotateRightIcon.getHeight() * 0.325f);
		rotateRightIcon.setPosition(pres.getWidth() - rotateRightIcon.getWidth() * 2 - 3, pres.getHeight() - rotateRightIcon.getHeight() * 2 - 3);
		pres.attachChild(rotateRightIcon);
		
		Sprite rotateLeftIcon = new Sprite(50,50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_ROTATE_LEFT), this.mVBOM);
		rotateLeftIcon.setWidth(rotateLeftIcon.getWidth() * 0.325f);
		rotateLeftIcon.setHeight(rotateLeftIcon.getHeight() * 0.325f);
		rotateLeftIcon.setPosition(pres.getWidth() - rotateLeftIcon.getWidth() - 3, pres.getHeight() - rotateLeftIcon.getHeight() * 2 - 3);
		pres.attachChild(rotateLeftIcon);
		
		Sprite instantDropIcon = new Sprite(50,50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_INSTANT_DROP), this.mVBOM);
		instantDropIcon.setWidth(instantDropIcon.getWidth() * 0.325f);
		instantDropIcon.setHeight(instantDropIcon.getHeight() * 0.325f);
		instantDropIcon.setPosition(pres.getWidth() - instantDropIcon.getWidth() - 3, pres.getHeight() - instantDropIcon.getHeight() - 3);
		pres.attachChild(instantDropIcon);
		
		Sprite moveLeftIcon = new Sprite(3, 50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_MOVE_LEFT), this.mVBOM);
		moveLeftIcon.setWidth(moveLeftIcon.getWidth() * 0.325f);
		moveLeftIcon.setHeight(moveLeftIcon.getHeight() * 0.325f);
		moveLeftIcon.setPosition(3, pres.getHeight() - 3 - moveLeftIcon.getHeight() * 2);
		pres.attachChild(moveLeftIcon);
		
		Sprite moveRightIcon = new Sprite(3, 50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_MOVE_RIGHT), this.mVBOM);
		moveRightIcon.setWidth(moveRightIcon.getWidth() * 0.325f);
		moveRightIcon.setHeight(moveRightIcon.getHeight() * 0.325f);
		moveRightIcon.setPosition(3 + moveRightIcon.getWidth(), pres.getHeight() - 3 - moveRightIcon.getHeight() * 2);
		pres.attachChild(moveRightIcon);
		
		Sprite moveDownIcon = new Sprite(3, 50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_MOVE_DOWN), this.mVBOM);
		moveDownIcon.setWidth(moveDownIcon.getWidth() * 0.325f);
		moveDownIcon.setHeight(moveDownIcon.getHeight() * 0.325f);
		moveDownIcon.setPosition(3, pres.getHeight() - 3 - moveDownIcon.getHeight());
		pres.attachChild(moveDownIcon);
		
	}
	
	private void initTopLeft() {
		// Builds the rectangle for set A. Rotate-left and move-right sit above move-down on the
		// right, and move-left and rotate-right sit above instant drop on the left.
		final Rectangle pres = new Rectangle(100, 50, 260, 156, this.mVBOM) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					onLayoutClicked(this, ButtonSets.A);
				}
				return true;
			}
		};
		mTopLeft = pres;
		registerTouchArea(pres);
		pres.setColor(0,0,0);
		attachChild(pres);
		
		Sprite rotateLeftIcon = new Sprite(50,50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_ROTATE_LEFT), this.mVBOM);
		rotateLeftIcon.setWidth(rotateLeftIcon.getWidth() * 0.325f);
		rotateLeftIcon.setHeight(rotateLeftIcon.getHeight() * 0.325f);
		rotateLeftIcon.setPosition(pres.getWidth() - rotateLeftIcon.getWidth() * 2 - 3, pres.getHeight() - rotateLeftIcon.getHeight() * 2 - 3);
		pres.attachChild(rotateLeftIcon);
		
		Sprite moveRightIcon = new Sprite(50,50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_MOVE_RIGHT), this.mVBOM);
		moveRightIcon.setWidth(moveRightIcon.getWidth() * 0.325f);
		moveRightIcon.setHeight(moveRightIcon.getHeight() * 0.325f);
		moveRightIcon.setPosition(pres.getWidth() - moveRightIcon.getWidth() - 3, pres.getHeight() - moveRightIcon.getHeight() * 2 - 3);
		pres.attachChild(moveRightIcon);
		
		Sprite moveDownIcon = new Sprite(50,50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_MOVE_DOWN), this.mVBOM);
		moveDownIcon.setWidth(moveDownIcon.getWidth() * 0.325f);
		moveDownIcon.setHeight(moveDownIcon.getHeight() * 0.325f);
		moveDownIcon.setPosition(pres.getWidth() - moveDownIcon.getWidth() - 3, pres.getHeight() - moveDownIcon.getHeight() - 3);
		pres.attachChild(moveDownIcon);
		
		Sprite moveLeftIcon = new Sprite(3, 50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_MOVE_LEFT), this.mVBOM);
		moveLeftIcon.setWidth(moveLeftIcon.getWidth() * 0.325f);
		moveLeftIcon.setHeight(moveLeftIcon.getHeight() * 0.325f);
		moveLeftIcon.setPosition(3, pres.getHeight() - 3 - moveLeftIcon.getHeight() * 2);
		pres.attachChild(moveLeftIcon);
		
		Sprite rotateRightIcon = new Sprite(3, 50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_ROTATE_RIGHT), this.mVBOM);
		rotateRightIcon.setWidth(rotateRightIcon.getWidth() * 0.325f);
		rotateRightIcon.setHeight(rotateRightIcon.getHeight() * 0.325f);
		rotateRightIcon.setPosition(3 + rotateRightIcon.getWidth(), pres.getHeight() - 3 - rotateRightIcon.getHeight() * 2);
		pres.attachChild(rotateRightIcon);
		
		Sprite instantDropIcon = new Sprite(3, 50, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.BUTTON_INSTANT_DROP), this.mVBOM);
		instantDropIcon.setWidth(instantDropIcon.getWidth() * 0.325f);
		instantDropIcon.setHeight(instantDropIcon.getHeight() * 0.325f);
		instantDropIcon.setPosition(3, pres.getHeight() - 3 - instantDropIcon.getHeight());
		pres.attachChild(instantDropIcon);
		
	}
	
	
	
	// Tapping the already selected layout again confirms the choice
	private void onLayoutClicked(IEntity layout, ButtonSets chosenSet) {
		// On a repeat tap, onContinueClicked saves the set and requests the screen change. The
		// lines below still run and re-highlight the same rectangle with no visible change.
		if (layout == mChosenControlLayout) {
			onContinueClicked();
		} else {
			// On a new choice, the previous rectangle, if any, turns back to black before the new
			// one is highlighted.
			if (mChosenControlLayout != null) {
				mChosenControlLayout.setColor(0, 0, 0);
			}
		}
		layout.setColor(1f,1f,0f);
		this.mChosenControlLayout = layout;
		this.mChosenSet = chosenSet;
	}
	
	private void onContinueClicked() {
		// With nothing chosen, a temporary hint is shown instead of saving anything.
		if (mChosenControlLayout == null) {
			final IFont font = FontManager.getFontManager().getFont(FontManager.DictionaryFonts.MAIN_FONT);
			// The ticker reveals the hint at 15 characters per second.
			final TickerText text = new TickerText(520, 370, font, "Choose Layout!", new TickerTextOptions(15),  this.mVBOM);
			text.setAlpha(0.81f);
			text.setColor(0.576f, 0.925f, 0.925f);
			// The hint scales from 1 to 1.15 and back over 0.6 seconds each way, then waits 0.4
			// seconds, so it is removed after 1.6 seconds. Each press adds its own text, so quick
			// repeated presses can stack hints.
			text.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.6f,1,1.15f), new ScaleModifier(0.6f,1.15f,1), new DelayModifier(0.4f)) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					// The detach is posted as a runnable to run outside the pass that is updating
					// the hint's modifiers, instead of removing the child from inside that
					// callback.
					postRunnable(new Runnable() {
						@Override
						public void run() {
							detachChild(text);
						}
					});
				}
			});
			attachChild(text);
		} else {
			Settings set = Settings.getSettings();
			// The chosen set is stored with the remember box's state. Settings also supplies these
			// values back to prepare.
			set.setButtonSet(mChosenSet, mRememberChoice.isChecked());
			// Only the two entry constants lead anywhere. Other values save the set and stay on
			// this scene.
			switch (mEntryType) {
			case NORMAL_ENTRY:
				mSceneTransitionManager.requestScreenChange(TransitionButtons.MOVE_TO_GAME_SCREEN);
				break;
			case OPTIONS_ENTRY:
				mSceneTransitionManager.requestScreenChange(TransitionButtons.MOVE_TO_OPTION_MENU);
				break;
			}
		}
	}

	/**
	 * Syncs the scene with Settings. When remembering is enabled, it ticks the box, shows the
	 * normal or mirrored rectangles to match the saved set, and highlights that set. Otherwise it
	 * unticks the box and clears any selection, leaving the flip state as it was.
	 */
	public void prepare() {
		Settings set = Settings.getSettings();
		if (set.IsRememberControlLayoutEnabled() == true) {
			mRememberChoice.setChecked(true);
			// Flipping forgets the selection, so the saved set's variants are shown before it is
			// read.
			if ((set.getButtonSet() == ButtonSets.B_FLIPPED || set.getButtonSet() == ButtonSets.C_FLIPPED) != mShowingFlipped) {
				flipLayouts();
			}
			// Assigned only after the possible flip, since flipLayouts clears both selection
			// fields.
			mChosenSet = set.getButtonSet();
			// Each case highlights the matching rectangle yellow and records it as the chosen one,
			// as a tap would.
			switch (mChosenSet) {
			case A:
				mTopLeft.setColor(1, 1, 0);
				mChosenControlLayout = mTopLeft;
				break;
			case B:
				mTopRight.setColor(1, 1, 0);
				mChosenControlLayout = mTopRight;
				break;
			case C:
				mBottomLeft.setColor(1, 1, 0);
				mChosenControlLayout = mBottomLeft;
				break;
			case B_FLIPPED:
				mTopRightFlipped.setColor(1, 1, 0);
				mChosenControlLayout = mTopRightFlipped;
				break;
			case C_FLIPPED:
				mBottomLeftFlipped.setColor(1, 1, 0);
				mChosenControlLayout = mBottomLeftFlipped;
				break;
			case D:
				mBottomRight.setColor(1, 1, 0);
				mChosenControlLayout = mBottomRight;
				break;
			}
		} else {
			// With remembering off, an earlier choice is not kept across prepare calls.
			mRememberChoice.setChecked(false);
			resetChecked();
		}
	}
	
	/**
	 * mEntryType is read only when a layout is confirmed, so it may be set at any point before
	 * then.
	 */
	public void setEntryType(int entryType) {
		this.mEntryType = entryType;
	}
}
