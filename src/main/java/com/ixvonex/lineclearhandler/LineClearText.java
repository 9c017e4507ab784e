/*
 * Shows a line-clear label in two layers: a centered main text that pulses and fades, and a
 * half-scale lower row that collects every shown label joined by '+' signs until cleared. The
 * constructor builds two separate maps from clear type to a PoolCircular of prebuilt,
 * invisible-backed text rectangles, then a stack of 30 '+' rectangles, and only then the two rows,
 * whose inner classes read those outer fields directly. showText passes one type to both rows and
 * clear empties both. Animations come from small pools of SequenceEntityModifiers that are reset
 * before each reuse.
 */
package com.ixvonex.lineclearhandler;

import com.ixvonex.textures.FontManager;
import com.melmetro.core.LineClearType;
import com.melmetro.utils.pools.PoolCircular;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityParameterCallable;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * Acts only as a container: its own fill is made invisible, and in AndEngine a parent's alpha is
 * not applied to its children, so the texts inside still show.
 */
public class LineClearText extends Rectangle {

	/**
	 * Shows one label at a time; its pool map is the second one built in the constructor.
	 */
	private MainLinerText mainLine;
	/**
	 * Appends each label to a row; it reads mLowerTextPool and mPlusPool.
	 */
	private BottomLinerText lowerLine;

	/**
	 * Pools must be built before the rows, because the MainLinerText constructor reads mTextPool
	 * at once and needs its Tetris pool.
	 */
	public LineClearText(VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 115, 230, 391, pVertexBufferObjectManager);
		this.setAlpha(0.0f);

		createTextPools();
		// The lower row takes its texts from a set of pools of its own, so no text is ever on
		// both lines at once.
		mLowerTextPool = mTextPool;
		// This second call replaces mTextPool with a fresh map, which the main line then uses; the
		// first map lives on as mLowerTextPool.
		createTextPools();
		createPlusPool();

		mainLine = new MainLinerText(0, 0, 230, 391, pVertexBufferObjectManager);
		// The lower row starts 60 to the left and is scaled to half size in its own constructor.
		lowerLine = new BottomLinerText(-60, 0, 385, 276, pVertexBufferObjectManager);
		attachChild(mainLine);
		attachChild(lowerLine);
	}

	/**
	 * The main line swaps to the new label while the lower row appends it, so after One then Two
	 * the main line shows Two and the row shows One + Two.
	 */
	public void showText(LineClearType type) {
		mainLine.showText(type);
		lowerLine.addText(type);
	}

	/**
	 * Holds the '+' rectangles not in use; BottomLinerText pops one per joint and pushes all back
	 * in clear.
	 */
	private Stack<Rectangle> mPlusPool;
	private void createPlusPool(){
		// With 30 pluses a row can join at most 31 labels between clears; one more pop on the
		// empty Stack throws EmptyStackException.
		int pBulkSize = 30;
		mPlusPool = new Stack<Rectangle>();
		final IFont font = FontManager.getFontManager().getFont(FontManager.DictionaryFonts.MAIN_FONT);
		for (int it = 0;it < pBulkSize;it++){
			Text plus = new Text(0f, 0f, font, "+", getVertexBufferObjectManager());
			plus.setColor(Color.WHITE);
			Rectangle rect = new Rectangle(0, 0, plus.getWidth(), plus.getHeight(), this.getVertexBufferObject());
			rect.attachChild(plus);
			rect.setAlpha(0.0f);
			mPlusPool.add(rect);
		}
	}

	/**
	 * Maps each clear type to its pool of label rectangles; after the constructor this is the main
	 * line's map.
	 */
	private HashMap<LineClearType, PoolCircular<Rectangle>> mTextPool;
	private HashMap<LineClearType, PoolCircular<Rectangle>> mLowerTextPool;
	/**
	 * Builds a new map with sixteen entries, from Tetris to SIXTEEN; a type missing from it makes
	 * the rows' map lookup return null. Pool sizes differ per type, from 15 for One down to 1 for
	 * each of the last three.
	 */
	private void createTextPools(){
		mTextPool = new HashMap<LineClearType, PoolCircular<Rectangle>>();
		ArrayList<Rectangle> tetrisPoolArray = new ArrayList<Rectangle>();
		
		Rectangle tetris;
		float totalWidth;

		final IFont font = FontManager.getFontManager().getFont(FontManager.DictionaryFonts.MAIN_FONT);
		for (int it = 0;it < 10;it++){ 
			//create Tetris text
			totalWidth = 0;
			Text t = new Text(totalWidth, 0f, font, "T", this.getVertexBufferObjectManager());
			t.setColor(Color.YELLOW);

			// Gaps are 1 after T and 2 after the others, none after s; with every glyph 20 wide
			// the letters sit at 0, 21, 43, 65, 87 and 109, and the width is 129.
			totalWidth += t.getWidth()+1;
			Text e = new Text(totalWidth, 0f, font, "e", this.getVertexBufferObjectManager());
			e.setColor(Color.RED);

			totalWidth += e.getWidth()+2;
			Text t2 = new Text(totalWidth, 0f, font, "t", this.getVertexBufferObjectManager());
			t2.setColor(Color.GREEN);

			totalWidth += t2.getWidth()+2;
			Text r = new Text(totalWidth, 0f, font, "r", this.getVertexBufferObjectManager());
			r.setColor(Color.BLUE);

			totalWidth += r.getWidth()+2;
			Text i = new Text(totalWidth, 0f, font, "i", this.getVertexBufferObjectManager());
			i.setColor(Color.PINK);

			totalWidth += i.getWidth()+2;
			Text s = new Text(totalWidth, 0f, font, "s", this.getVertexBufferObjectManager());
			s.setColor(Color.CYAN);

			totalWidth += s.getWidth();
			// The group is as tall as the first letter and as wide as the sum of letters and gaps.
			tetris = new Rectangle(0, 0, totalWidth, t.getHeight(), this.getVertexBufferObjectManager());

			tetris.setAlpha(0.0f);
			tetris.attachChild(t); 
			tetris.attachChild(e);
			tetris.attachChild(t2); 
			// Letters are attached as t, e, t, i, r, s, but each already has its x, so the order
			// on screen is unchanged.
			tetris.attachChild(i); 
			tetris.attachChild(r);
			tetris.attachChild(s); 
			tetrisPoolArray.add(tetris);
		}
		mTextPool.put(LineClearType.Tetris, new PoolCircular<Rectangle>(tetrisPoolArray));
		
		//[begin] creating another pools
		//--------------------------------------------------
		Text one;
		ArrayList<Rectangle> onesPoolArray = new ArrayList<Rectangle>();
		for (int it = 0;it < 15;it++){ 
			one = new Text(0, 0, font, "One", getVertexBufferObjectManager());
			one.setColor(Color.WHITE);
			
			// Each single word is wrapped in an invisible rectangle of the same size, so every
			// pool holds the same kind of entity as the Tetris pool.
			Rectangle rect = new Rectangle(0, 0, one.getWidth(), one.getHeight(), this.getVertexBufferObject());
			rect.attachChild(one);
			rect.setAlpha(0.0f);
			onesPoolArray.add(rect);
		}
		mTextPool.put(LineClearType.One, new PoolCircular<Rectangle>(onesPoolArray));
	
		Text two;
		ArrayList<Rectangle> twosPoolArray = new ArrayList<Rectangle>();
		for (int it = 0;it < 10;it++){ 
			two = new Text(0, 0, font, "Two", getVertexBufferObjectManager());
			two.setColor(Color.GREEN);
			Rectangle rect = new Rectangle(0, 0, two.getWidth(), two.getHeight(), this.getVertexBufferObject());
			rect.attachChild(two);
			rect.setAlpha(0.0f);
			twosPoolArray.add(rect);
		}
		mTextPool.put(LineClearType.Two, new PoolCircular<Rectangle>(twosPoolArray));
		
		Text three;
		ArrayList<Rectangle> threesPoolArray = new ArrayList<Rectangle>();
		for (int it = 0;it < 10;it++){ 
			three = new Text(0, 0, font, "Three", getVertexBufferObjectManager());
			three.setColor(Color.RED);
			Rectangle rect = new Rectangle(0, 0, three.getWidth(), three.getHeight(), this.getVertexBufferObject());
			rect.attachChild(three);
			rect.setAlpha(0.0f);
			threesPoolArray.add(rect);
		}
		mTextPool.put(LineClearType.Three, new PoolCircular<Rectangle>(threesPoolArray));
		
		Text five;
		ArrayList<Rectangle> fivesPoolArray = new ArrayList<Rectangle>();
		for (int it = 0;it < 10;it++){ 
			five = new Text(0, 0, font, "FiVe!", getVertexBufferObjectManager());
			five.setColor(Color.BLUE);
			Rectangle rect = new Rectangle(0, 0, five.getWidth(), five.getHeight(), this.getVertexBufferObject());
			rect.attachChild(five);
			rect.setAlpha(0.0f);
			fivesPoolArray.add(rect);
		}
		mTextPool.put(LineClearType.Five, new PoolCircular<Rectangle>(fivesPoolArray));
				
		Text six;
		ArrayList<Rectangle> sixPoolArray = new ArrayList<Rectangle>();
		for (int it = 0;it < 5;it++){ 
			six = new Text(0, 0, font, "SiX!", getVertexBufferObjectManager());
			six.setColor(Color.YELLOW);
			Rectangle rect = new Rectangle(0, 0, six.getWidth(), six.getHeight(), this.getVertexBufferObject());
			rect.attachChild(six);
			rect.setAlpha(0.0f);
			sixPoolArray.add(rect);
		}
		mTextPool.put(LineClearType.Six, new PoolCircular<Rectangle>(sixPoolArray));
				
		Text seven;
		ArrayList<Rectangle> sevensPoolArray = new ArrayList<Rectangle>();
		for (int it = 0;it < 5;it++){ 
			seven = new Text(0, 0, font, "SEVEN!", getVertexBufferObjectManager());
			seven.setColor(Color.PINK);
			Rectangle rect = new Rectangle(0, 0, seven.getWidth(), seven.getHeight(), this.getVertexBufferObject());
			rect.attachChild(seven);
			rect.setAlpha(0.0f);
			sevensPoolArray.add(rect);
		}
		mTextPool.put(LineClearType.Seven, new PoolCircular<Rectangle>(sevensPoolArray));
				
		Text eight;
		ArrayList<Rectangle> eightsPoolArray = new ArrayList<Rectangle>();
		for (int it = 0;it < 4;it++){ 
			eight = new Text(0, 0, font, "EIGHT!", getVertexBufferObjectManager());
			eight.setColor(Color.RED);
			Rectangle rect = new Rectangle(0, 0, eight.getWidth(), eight.getHeight(), this.getVertexBufferObject());
			rect.attachChild(eight);
			rect.setAlpha(0.0f);
			eightsPoolArray.add(rect);
		}
		mTextPool.put(LineClearType.Eight, new PoolCircular<Rectangle>(eightsPoolArray));
				
		Text nine;
		ArrayList<Rectangle> ninesPoolArray = new ArrayList<Rectangle>();
		for (int it = 0;it < 4;it++){ 
			nine = new Text(0, 0, font, "NNNine!", getVertexBufferObjectManager());
			nine.setColor(Color.RED);
			Rectangle rect = new Rectangle(0, 0, nine.getWidth(), nine.getHeight(), this.getVertexBufferObject());
			rect.attachChild(nine);
			rect.setAlpha(0.0f);
			ninesPoolArray.add(rect);
		}
		mTextPool.put(LineClearType.NINE, new PoolCircular<Rectangle>(ninesPoolArray));
				
		Text ten;
		ArrayList<Rectangle> tensPoolArray = new ArrayList<Rectangle>();
		for (int it = 0;it < 3;it++){ 
			ten = new Text(0, 0, font, "TEN", getVertexBufferObjectManager());
			ten.setColor(Color.RED);
			Rectangle rect = new Rectangle(0, 0, ten.getWidth(), ten.getHeight(), this.getVertexBufferObject());
			rect.attachChild(ten);
			rect.setAlpha(0.0f);
			tensPoolArray.add(rect);
		}
		mTextPool.put(LineClearType.TEN, new PoolCircular<Rectangle>(tensPoolArray));
				
		Text eleven;
		ArrayList<Rectangle> elevensPoolArray = new ArrayList<Rectangle>();
		for (int it = 0;it < 3;it++){ 
			eleven = new Text(0, 0, font, "ELEVEN!", getVertexBufferObjectManager());
			eleven.setColor(Color.RED);
			Rectangle rect = new Rectangle(0, 0, eleven.getWidth(), eleven.getHeight(), this.getVertexBufferObject());
			rect.attachChild(eleven);
			rect.setAlpha(0.0f);
			elevensPoolArray.add(rect);
		}
		mTextPool.put(LineClearType.ELEVEN, new PoolCircular<Rectangle>(elevensPoolArray));
				
		Text twelve;
		ArrayList<Rectangle> twelvesPoolArray = new ArrayList<Rectangle>();
		for (int it = 0;it < 2;it++){ 
			twelve = new Text(0, 0, font, "TWELVE", getVertexBufferObjectManager());
			twelve.setColor(Color.RED);
			Rectangle rect = new Rectangle(0, 0, twelve.getWidth(), twelve.getHeight(), this.getVertexBufferObject());
			rect.attachChild(twelve);
			rect.setAlpha(0.0f);
			twelvesPoolArray.add(rect);
		}
		mTextPool.put(LineClearType.TWELVE, new PoolCircular<Rectangle>(twelvesPoolArray));
				
		Text thirteen;
		ArrayList<Rectangle> thirteensPoolArray = new ArrayList<Rectangle>();
		for (int it = 0;it < 2;it++){ 
			thirteen = new Text(0, 0, font, "THIRTEEN", getVertexBufferObjectManager());
			thirteen.setColor(Color.RED);
			Rectangle rect = new Rectangle(0, 0, thirteen.getWidth(), thirteen.getHeight(), this.getVertexBufferObject());
			rect.attachChild(thirteen);
			rect.setAlpha(0.0f);
			thirteensPoolArray.add(rect);
		}
		mTextPool.put(LineClearType.THIRTEEN, new PoolCircular<Rectangle>(thirteensPoolArray));
				
		Text fourteen;
		ArrayList<Rectangle> fourteenPoolArray = new ArrayList<Rectangle>();
		for (int it = 0;it < 1;it++){ 
			fourteen = new Text(0, 0, font, "FOURTEEN", getVertexBufferObjectManager());
			fourteen.setColor(Color.RED);
			Rectangle rect = new Rectangle(0, 0, fourteen.getWidth(), fourteen.getHeight(), this.getVertexBufferObject());
			rect.attachChild(fourteen);
			rect.setAlpha(0.0f);
			fourteenPoolArray.add(rect);
		}
		mTextPool.put(LineClearType.FOURTEEN, new PoolCircular<Rectangle>(fourteenPoolArray));
				
		Text fifteen;
		ArrayList<Rectangle> fifteensPoolArray = new ArrayList<Rectangle>();
		for (int it = 0;it < 1;it++){ 
			fifteen = new Text(0, 0, font, "Fifteen", getVertexBufferObjectManager());
			fifteen.setColor(Color.RED);
			Rectangle rect = new Rectangle(0, 0, fifteen.getWidth(), fifteen.getHeight(), this.getVertexBufferObject());
			rect.attachChild(fifteen);
			rect.setAlpha(0.0f);
			fifteensPoolArray.add(rect);
		}
		mTextPool.put(LineClearType.FIFTEEN, new PoolCircular<Rectangle>(fifteensPoolArray));
				
		Text sixteen;
		ArrayList<Rectangle> sixteensPoolArray = new ArrayList<Rectangle>();
		for (int it = 0;it < 1;it++){ 
			sixteen = new Text(0, 0, font, "SIXTEN", getVertexBufferObjectManager());
			sixteen.setColor(Color.RED);
			Rectangle rect = new Rectangle(0, 0, sixteen.getWidth(), sixteen.getHeight(), this.getVertexBufferObject());
			rect.attachChild(sixteen);
			rect.setAlpha(0.0f);
			sixteensPoolArray.add(rect);
		}
		mTextPool.put(LineClearType.SIXTEEN, new PoolCircular<Rectangle>(sixteensPoolArray));
		//--------------------------------------------------
		//[end] creating another pools
	}

	/**
	 * Both rows drop their labels; the main line keeps its last rectangle as mCurrentText,
	 * detached.
	 */
	public void clear(){
		mainLine.clear();
		lowerLine.clear();
	}

	/**
	 * Subclass for creating Main 'Tetris', 'SIX', etc text.
	 */
	private class MainLinerText extends Rectangle{

		/**
		 * Type of the label now shown; starts as Tetris.
		 */
		LineClearType mType;
		/**
		 * Never null after construction, because draw reads its width each frame.
		 */
		Rectangle mCurrentText;

		/**
		 * Two pulse sequences for the Tetris label.
		 */
		private PoolCircular<SequenceEntityModifier> mScaleInOutModifiers;
		/**
		 * Twelve fade sequences, enough for the six Tetris letters of two shows in a row.
		 */
		private PoolCircular<SequenceEntityModifier> mFadeOutModifiers;

		MainLinerText(float pX, float pY, float pWidth, float pHeight,
				VertexBufferObjectManager pVertexBufferObjectManager) {
			super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
			this.setAlpha(0.0f);
			mType = LineClearType.Tetris;
			// A Tetris rectangle is taken but not attached, so clear and draw have a text to work
			// on before the first showText.
			mCurrentText = mTextPool.get(mType).get();

			initPools();
		}

		void initPools(){
			ArrayList<SequenceEntityModifier> fadeOutModifiers = new ArrayList<SequenceEntityModifier>();
			ArrayList<SequenceEntityModifier> scaleInOutModifiers = new ArrayList<SequenceEntityModifier>();
			
			// Each pulse scales from 1 to 1.3 in 0.3 s and back in 0.3 s.
			for (int i = 0;i < 2;i++){
				scaleInOutModifiers.add(new SequenceEntityModifier(
						new ScaleModifier(0.3f, 1f, 1.3f),    
						new ScaleModifier(0.3f, 1.3f, 1f)));
			}
			
			// Each fade waits 0.6 s, then takes alpha from 1 to 0 in 0.4 s, so a label is gone 1.0
			// s after it appears.
			for (int i = 0;i < 12;i++){
				fadeOutModifiers.add(new SequenceEntityModifier(
						new DelayModifier(0.6f),
						new AlphaModifier(0.4f, 1f, 0f)));
			}
			mFadeOutModifiers = new PoolCircular<SequenceEntityModifier>(fadeOutModifiers);
			mScaleInOutModifiers = new PoolCircular<SequenceEntityModifier>(scaleInOutModifiers); 

		}

		/**
		 * Replaces the shown label with a pooled one of the given type and starts its animation.
		 */
		void showText(LineClearType type){
			// Stops the old label's modifiers so a shared, pooled modifier is free before it is
			// reset for the new label.
			clear();
			Rectangle rect = mCurrentText;
			rect.setX(0f);
			rect.setY(0f);
			this.detachChild(rect);
			// Faded children stay at alpha 0, so they are set back to 1 before this rectangle can
			// come out of the pool again.
			rect.callOnChildren(mAlphaSeter);

			mType = type;
			
			// The lower row has pools of its own, so the rectangle taken here is free of it.
			PoolCircular<Rectangle> pool = mTextPool.get(mType);
			// The type must have a pool in mTextPool, or the lookup yields null and this call
			// throws.
			mCurrentText = pool.get();
			switch (mType){
			case Tetris:
				this.attachChild(mCurrentText);
				SequenceEntityModifier modifier = mScaleInOutModifiers.get();
				// A pooled modifier may have finished an earlier run, so reset restarts it from
				// its first step.
				modifier.reset();
				mCurrentText.registerEntityModifier(modifier);
				// The Tetris group has six letter children, so six fade modifiers are taken here
				// besides the pulse on the group.
				for (int i = 0;i < mCurrentText.getChildCount();i++){
					IEntity child = mCurrentText.getChildByIndex(i);
					modifier = mFadeOutModifiers.get();
					modifier.reset();
					child.registerEntityModifier(modifier);
				}       
				break;
			case One: 
			case Two:
			case Three:
			case Five: 
			case Six:
			case Seven:
			case Eight:
			case NINE:
			case TEN:
			case ELEVEN:
			case TWELVE:
			case THIRTEEN:
			case FOURTEEN: 
			case FIFTEEN:
			case SIXTEEN: 
				this.attachChild(mCurrentText);
				// These labels have a single Text child, so one fade modifier is taken and there
				// is no pulse.
				for (int i = 0;i < mCurrentText.getChildCount();i++){
					IEntity child = mCurrentText.getChildByIndex(i);
					modifier = mFadeOutModifiers.get();
					modifier.reset();
					child.registerEntityModifier(modifier);
				}
				break;  
			// No text is attached here, so the main line shows nothing until the next showText.
			default:
				break;
			}
		}

		//Helper callable for resetting alpha value of sub-elements to fully visible
		IEntityParameterCallable mAlphaSeter = new IEntityParameterCallable() {
			@Override
			public void call(IEntity pEntity) {
				pEntity.setAlpha(1.0f);
			}
		};

		@Override
		protected void draw(GLState pGLState, Camera pCamera) {
			// Centers the row in the 230-wide parent before each frame; a label 90 wide puts this
			// rectangle at x 70.
			this.setX( (230f - mCurrentText.getWidth())/2 );
			super.draw(pGLState, pCamera);
		}

		/**
		 * Besides stopping modifiers, child alpha is put back to 1 so a label cut off mid-fade is
		 * whole when reused.
		 */
		public void clear() {
			mCurrentText.clearEntityModifiers();
			for (int i = 0;i < mCurrentText.getChildCount();i++){
				IEntity child = mCurrentText.getChildByIndex(i);
				child.clearEntityModifiers();
				child.setAlpha(1f);
			}
			this.detachChild(mCurrentText);
		}
	}

	/**
	 * Subclass for showing the lower row of line clear texts joined by '+'.
	 */
	private class BottomLinerText extends Rectangle{

		/**
		 * Six pulse sequences shared in turn by new labels in the row.
		 */
		private PoolCircular<SequenceEntityModifier> mPoolModifiers;
		/**
		 * Labels in the row, oldest at the bottom; pushed in step with clearTypes, so both stacks
		 * are always the same size.
		 */
		private Stack<Rectangle> elements;
		private Stack<LineClearType> clearTypes;
		
		private LineClearRowHandler rowHandler; //Stores those elements into linear row and handles offset calculations
		/**
		 * Pluses attached to this row, returned to mPlusPool on clear.
		 */
		private Stack<Rectangle> mPluses; 

		public BottomLinerText(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
			super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
			// Half scale makes the row's labels half the size of the main line's.
			this.setScale(0.5f);
			this.setAlpha(0.0f);

			elements = new Stack<Rectangle>();
			clearTypes = new Stack<LineClearType>();
			rowHandler = new LineClearRowHandler(310f);	
			mPluses = new Stack<Rectangle>();	

			initPool();
		}

		private void initPool(){
			ArrayList<SequenceEntityModifier> modifiers = new ArrayList<SequenceEntityModifier>();
			for (int i = 0;i < 6;i++){
				// Each pulse scales from 1 to 1.2 in 0.2 s and back in 0.2 s.
				modifiers.add(new SequenceEntityModifier(
						new ScaleModifier(0.2f, 1f, 1.2f),
						new ScaleModifier(0.2f, 1.2f, 1f)
				){
					@Override
					protected void onModifierFinished(IEntity pItem) {

					}	
				});
			}
			mPoolModifiers = new PoolCircular<SequenceEntityModifier>(modifiers);
		}

		/**
		 * Appends one label, with a '+' before it unless the row is empty, and pulses only that
		 * new label.
		 */
		public void addText(LineClearType type){

			//Stop animations of the texts already shown and make them fully visible
			for (Rectangle rect: elements){
				for (int i = 0;i < rect.getChildCount();i++){
					IEntity child = rect.getChildByIndex(i);
					child.clearEntityModifiers();
					child.setAlpha(1f);
				}
				rect.clearEntityModifiers();
			}
			
			// Same rule as the main line: the type must have a pool in the lower map.
			PoolCircular<Rectangle> pool = mLowerTextPool.get(type);
			Rectangle newText = pool.get();
			// The pooled rectangle may still be in this row when its pool wraps. In AndEngine,
			// attachChild rejects an entity that still has a parent, so it is detached first.
			newText.detachSelf();
			this.attachChild(newText);
			
			// Three calls give the row A, +, B, +, C and use two pluses.
			if (elements.size() > 0) {
				Rectangle plus = mPlusPool.pop();
				// The plus goes to the row handler before the new text, so it sits between the
				// previous label and this one.
				rowHandler.add(plus);
				this.attachChild(plus);
				mPluses.add(plus);
			}
			
			rowHandler.add(newText);
			SequenceEntityModifier modifier = mPoolModifiers.get();
			// The modifier may still carry a finished run, so it is reset before being registered
			// again.
			modifier.reset();
			newText.registerEntityModifier(modifier);

			elements.push(newText);
			clearTypes.push(type);
			
			
		}

		/**
		 * Pops labels newest first, stopping their modifiers and moving them back to 0,0 before
		 * detaching.
		 */
		public void clear(){
			while (clearTypes.size() > 0){
				clearTypes.pop();
				Rectangle text = elements.pop();
				text.clearEntityModifiers();
				text.setX(0f);
				text.setY(0f);
				this.detachChild(text);
			}
			
			// Every plus goes back to the shared stack, so the 30 are reused across rows.
			for (Rectangle plus: mPluses){
				mPlusPool.push(plus);
				this.detachChild(plus);
			}
			
			mPluses.clear();
			
			// The row handler is reset last, after every text and plus it was given has been
			// detached.
			rowHandler.reset();
		}

		@Override
		protected void draw(GLState pGLState, Camera pCamera) {
			// Sets x back to -60 before each draw, matching the constructor, so this row's x on
			// screen stays fixed.
			this.setX(-60f);
			super.draw(pGLState, pCamera);
		}
	}

}
