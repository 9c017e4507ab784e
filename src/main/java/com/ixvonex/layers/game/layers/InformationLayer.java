/*
 * Shows the score and level on the game screen and animates score gains that follow a line clear.
 * Score and level events arrive through handleInformativeEvent. Plain score changes show at once,
 * while line-clear ones are queued until the line-clear animation starts. animationStarted then
 * takes the oldest queued event and shows the old score with a "+gain" label beside it. It runs a
 * pulse, pause and fade on the label, and the end of that sequence writes the new score; each
 * animationStarted call needs one earlier queued line-clear event.
 */
package com.ixvonex.layers.game.layers;

import com.ixvonex.layers.ILineClearListener;
import com.ixvonex.textures.FontManager;
import com.ixvonex.textures.FontManager.DictionaryFonts;
import com.ixvonex.textures.TextureManager;
import com.ixvonex.textures.TextureManager.DictionaryTextures;
import com.melmetro.events.Event;
import com.melmetro.events.LevelChangedEvent;
import com.melmetro.events.ScoreChangedEvent;

import java.util.LinkedList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class InformationLayer extends Entity implements ILineClearListener
{
	// ===========================================================
	// Fields
	// ===========================================================
		
	private final Sprite mBackgroundSprite;
	
	/**
	 * Score and level texts are centred on x = 86; mScoreTextAdd is the "+gain" label to the right
	 * of the score.
	 */
	private final Text mScoreText, mCurrentLevelText, mScoreTextAdd;
	
	/**
	 * Line-clear score events waiting for animationStarted, oldest first.
	 */
	private final LinkedList<ScoreChangedEvent> mEventQueue;
	/**
	 * One modifier reused for every gain, reset before each registration.
	 */
	private final AfterLineClearModifier mAfterLineClearModifier;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public InformationLayer(final Scene scene, final VertexBufferObjectManager vbo) {
		scene.attachChild(this);
		this.setPosition(12, 4);
					
		this.mBackgroundSprite = new Sprite(0, 0, TextureManager.getTextureManager().getTexture( DictionaryTextures.GAME_SCREEN_SCORE_LEVEL), vbo);	// Load the sprite with the given texture
		this.attachChild(this.mBackgroundSprite);
		
		final FontManager fontMan = FontManager.getFontManager();
		final IFont font = fontMan.getFont(DictionaryFonts.MAIN_FONT);
		
		// Built with a longer string than it first shows, because an AndEngine Text sizes its
		// buffer from its initial text; this sets how many characters later setText calls can
		// hold.
		mScoreText = new Text(0, 42, font, "1235678", vbo);
		mScoreText.setAlpha(0.81f);
		mScoreText.setColor(0.576f, 0.925f, 0.925f);
		mScoreText.setText("0");
		// Centres the text on x = 86: for a 20-wide "0", x becomes 86 - 10 = 76.
		mScoreText.setX(86f - mScoreText.getWidth()/2f);
		
		mCurrentLevelText = new Text(0, 149, font, "99", vbo);
		mCurrentLevelText.setAlpha(0.81f);
		mCurrentLevelText.setColor(0.576f, 0.925f, 0.925f);
		mCurrentLevelText.setText("1");
		mCurrentLevelText.setX(86f - mCurrentLevelText.getWidth()/2f);
		
		mScoreTextAdd = new Text(mScoreText.getX() + mScoreText.getWidth() + 10, mScoreText.getY(), font, "+99999", vbo);
		// Hidden until a line-clear gain is animated.
		mScoreTextAdd.setAlpha(0);
		mScoreTextAdd.setColor(0.576f, 0.925f, 0.925f);
		
		this.attachChild(mScoreText);
		this.attachChild(mCurrentLevelText);
		this.attachChild(mScoreTextAdd);
		
		mEventQueue = new LinkedList<ScoreChangedEvent>();
		
		// Scales the label up to 1.3 and back over 1 second, holds it for 2 seconds, then fades it
		// out over 0.5, for 3.5 seconds in total.
		mAfterLineClearModifier = new AfterLineClearModifier(
				new ScaleModifier(0.5f, 1, 1.3f),
				new ScaleModifier(0.5f, 1.3f, 1),
				new DelayModifier(2),
				new FadeOutModifier(0.5f)
				);
	}
	
	/**
	 * Returns the display to level 1 and score 0, cancels any running gain animation and drops
	 * queued events.
	 */
	@Override
	public void reset() {
		this.mCurrentLevelText.setText("1");
		this.mCurrentLevelText.setX( 86 - mCurrentLevelText.getWidth()/2 );
		
		this.mScoreText.setText("0");		
		this.mScoreTextAdd.setColor(0.576f, 0.925f, 0.925f);
		this.mScoreText.setX(86f - mScoreText.getWidth()/2f);
		
		this.mScoreTextAdd.clearEntityModifiers();
		this.mScoreTextAdd.setAlpha(0);
		this.mEventQueue.clear();
	}
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	
	public void handleInformativeEvent(Event event) {
		switch ( event.eventType ) {
		case ScoreChanged:
			onScoreChangedEvent( (ScoreChangedEvent) event );
			break;
		case LevelChanged:
			onLevelChanged( (LevelChangedEvent) event);
			break;
		default:
		break;
		}
	}
	
	private void onScoreChangedEvent(ScoreChangedEvent event) {
		// Line-clear scores are held back so the old score stays visible until animationStarted.
		// Other scores replace the text at once and cancel any gain label still showing.
		if ( event.mIsAfterLineClear ) {
			mEventQueue.addLast(event);
		} else {
			mScoreText.setText(event.mNewScore + "");
			
			mScoreTextAdd.setColor(0.576f, 0.925f, 0.925f);
			this.mScoreText.setX(86f - mScoreText.getWidth()/2f);
			
			this.mScoreTextAdd.clearEntityModifiers();
			this.mScoreTextAdd.setAlpha(0);
		}
		
	}

	private void onLevelChanged(LevelChangedEvent event) {
		mCurrentLevelText.setText( event.mNewLevel + "" );
		this.mCurrentLevelText.setX( 86f - mCurrentLevelText.getWidth()/2f );
	}
	
	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public void animationStarted() {
		// Calling animationStarted with no queued line-clear event is treated as an error.
		if ( mEventQueue.isEmpty() ) throw new RuntimeException();
		
		// Grab event.
		ScoreChangedEvent event = mEventQueue.removeFirst();
		
		// Cancels an earlier gain still in progress; the score text is then set from this event's
		// old score instead.
		mScoreTextAdd.clearEntityModifiers();
		
		mScoreText.setText(event.mOldScore + "");
		this.mScoreText.setX(86f - mScoreText.getWidth()/2f);
		// For an old score of 1200 and a new one of 1500, the label reads "+300".
		mScoreTextAdd.setText("+" + (event.mNewScore - event.mOldScore) );
		
		mScoreTextAdd.setAlpha(0.81f);
		mScoreTextAdd.setColor(0.576f, 0.925f, 0.925f); 
		
		mScoreTextAdd.setX( mScoreText.getX() + mScoreText.getWidth() + 3 );
		
		mAfterLineClearModifier.setEvent(event);
		// Reset is needed because the same modifier may already have finished for an earlier
		// event.
		mAfterLineClearModifier.reset();
		mScoreTextAdd.registerEntityModifier(mAfterLineClearModifier);
	}
	
	@Override
	public void animationFinished() {}
	
	/**
	 * Runs the gain animation on the label and, once the whole sequence ends, writes the event's
	 * new score to the score text.
	 */
	private class AfterLineClearModifier extends SequenceEntityModifier {

		private ScoreChangedEvent mEvent;
		
		private AfterLineClearModifier(final IEntityModifier... pEntityModifiers) {
			super(pEntityModifiers);
		}
		
		private void setEvent(ScoreChangedEvent event) {
			this.mEvent = event;
		}
		
		@Override 
		protected void onModifierFinished(final IEntity pItem) {
			super.onModifierFinished(pItem);
			
			mScoreText.setText( mEvent.mNewScore + "");
		}
		
	}

}
