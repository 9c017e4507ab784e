/*
 * Shows the end-of-game summary: level reached, points, blocks and play time, each next to the
 * stored personal best, with a tilted "New Record!" label beside any stat that beat its best. The
 * constructor places every Text in fixed columns and rows. activate takes the finished game's
 * statistics, fills in the values, compares them with the PersonalSettings bests, stores and saves
 * any new bests, and lists which record labels to show. onFinishedTransition then starts a pooled
 * scale-and-rotate animation on each listed label. Both buttons go through changeScreen to the
 * injected IScreenChanger.
 */
package com.ixvonex.layers.Scenes;

import com.ixvonex.activities.GameActivity;
import com.ixvonex.controls.ICallback;
import com.ixvonex.gui.controls.TransitionButtonBasic;
import com.ixvonex.layers.Scenes.Transition.TransitionButtons;
import com.ixvonex.preferences.PersonalSettings;
import com.ixvonex.preferences.Settings;
import com.ixvonex.textures.FontManager;
import com.ixvonex.textures.TextureManager;
import com.melmetro.statistics.GameStatistics;
import com.melmetro.statistics.PeakStatistics;
import com.melmetro.statistics.SimpleStatistics;
import com.melmetro.utils.pools.PoolCircular;

import java.util.ArrayList;

import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class GameOverScene extends Scene implements IScreenChangeRequester
{
	/**
	 * Each stat row has a label, a value, a New Record label and a personal-best value; the same
	 * final Text objects are reused by every activate call, and only their text and alpha change.
	 */
	private final Text mLevelHeadline, mLevelValue, mLevelNewRecord, mPersonalBestLevel, mPersonalBestText;
	private final Text mPointsHeadline, mPointsTotal, mPointsTotalValue, mPointsTotalNewRecord, mPersonalBestPointsTotal;
	private final Text mPointsPM, mPointsPMValue, mPointsPMNewRecord, mPersonalBestPointsPM;
	private final Text mPointsOneGo, mPointsOneGoValue, mPointsOneGoNewRecord, mPersonalBestPointsOneGo;

	private final Text mBlocksHeadline, mBlocksTotal, mBlocksTotalValue, mBlocksTotalNewRecord, mPersonalBestBlocksTotal;
	private final Text mBlocksPM, mBlocksPMValue, mBlocksPMNewRecord, mPersonalBestBlocksPM;

	private final Text mTotalTime, mTotalTimeValue;

	/**
	 * Holds the record labels earned by the latest activate, in the order they are checked: points
	 * total, points per minute, one chain, blocks per minute, blocks total, level.
	 */
	private final ArrayList<Text> mNewRecordsToShow = new ArrayList<Text>(8);

	private final IScreenChanger mSceneChanger;
	/**
	 * Shared animations for the record labels, handed out one at a time by addModifier.
	 */
	private final PoolCircular<SequenceEntityModifier> mNewRecordModifiersPool;

	public GameOverScene(final GameActivity gameActivity, VertexBufferObjectManager vbom, IScreenChanger pSceneChanger)
	{
		super();

		final ArrayList<SequenceEntityModifier> items = new ArrayList<SequenceEntityModifier>(8);
		final int iMax = 8;
		for (int i = 0; i < iMax; ++i)
		{
			// Each sequence lasts one second: over 0.5 s it grows from 0.75 to 0.9 while rotating
			// from 25 to 15 degrees, then over 0.5 s it goes from 0.95 back to 0.75 while rotating
			// back to 25. Eight are built, two more than the six record labels.
			items.add(new SequenceEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.5f, 0.75f, 0.9f),new RotationModifier(0.5f, 25, 15)), new ParallelEntityModifier(new ScaleModifier(0.5f, 0.95f, 0.75f),new RotationModifier(0.5f, 15, 25))));
		}

		mNewRecordModifiersPool = new PoolCircular<SequenceEntityModifier>(items);

		final ICallback<Integer> pCallback = new ICallback<Integer>()
		{
			@Override
			public void callback(Integer value)
			{
				GameOverScene.this.onMenuItemClicked(value);
			}
		};

		final ParallaxBackground background = new ParallaxBackground(0.0f, 0.0f, 0.0f);

		background.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0.0f, 0.0f, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.gameBackground), vbom)));

		this.setBackground(background);

		final FontManager fontMan = FontManager.getFontManager();

		TextureManager texMan = TextureManager.getTextureManager();

		// This must be assigned before the buttons are built, because both buttons receive it.
		mSceneChanger = pSceneChanger;

		// These two button ids are the only ones onMenuItemClicked forwards.
		final TransitionButtonBasic menuControl = new TransitionButtonBasic(590, 420, texMan.getTexture(TextureManager.DictionaryTextures.MENU_OK), TransitionButtons.MOVE_TO_MAIN_MENU, this, mSceneChanger, vbom);
		final TransitionButtonBasic playAgain = new TransitionButtonBasic(10, 420, texMan.getTexture(TextureManager.DictionaryTextures.MENU_PLAY_AGAIN), TransitionButtons.MOVE_TO_GAME_SCREEN, this, mSceneChanger, vbom);

		initLabels();

		final IFont font = fontMan.getFont(FontManager.DictionaryFonts.MAIN_FONT);
		final IFont fontMini = fontMan.getFont(FontManager.DictionaryFonts.MAIN_FONT_MINI);

		// Each row step is one line height plus a small gap: 2 units for the main font and 1 for
		// the mini font.
		final float spacingVerticalBig = font.getLineHeight() + 2;
		final float spacingVerticalSmall = fontMini.getLineHeight() + 1;
		float currentHeight = 75;

		final float smallTextIdent = 125, bigTextIdent = 100;
		final float valueTextIdent = 450;
		final float persBestIdent = 660;

		mLevelHeadline = new Text(bigTextIdent, currentHeight, font, "Level Reached:", vbom);

		// In AndEngine the starting string fixes how many characters a Text can hold later, so
		// later setText values must fit that length. Here "99" also fixes the width used for
		// newRecordIdent.
		mLevelValue = new Text(valueTextIdent, currentHeight, font, "99", vbom);
		// All New Record labels share one column, 15 units right of the level value's starting
		// width, and each is drawn 5 units below its row's top.
		final float newRecordIdent = valueTextIdent + mLevelValue.getWidth() + 15;
		mLevelNewRecord = new Text(newRecordIdent, currentHeight + 5, fontMini, "New Record!", vbom);
		mPersonalBestLevel = new Text(persBestIdent, currentHeight, font, "99", vbom);
		mPersonalBestText = new Text(0, 0, fontMini, "Personal Best", vbom);
		// Centers the caption roughly over the personal-best column, shifted 15 to the right, with
		// its bottom edge at the top of the level row.
		mPersonalBestText.setPosition(persBestIdent - mPersonalBestText.getWidth() / 2 + 15, currentHeight - mPersonalBestText.getHeight());

		currentHeight += spacingVerticalBig;

		mPointsHeadline = new Text(bigTextIdent, currentHeight, font, "Points:", vbom);

		currentHeight += spacingVerticalBig;

		mPointsTotal = new Text(smallTextIdent, currentHeight, fontMini, "Total:", vbom);
		mPointsTotalValue = new Text(valueTextIdent, currentHeight, fontMini, "99999", vbom);
		mPointsTotalNewRecord = new Text(newRecordIdent, currentHeight + 5, fontMini, "New Record!", vbom);
		mPersonalBestPointsTotal = new Text(persBestIdent, currentHeight, fontMini, "99999", vbom);

		currentHeight += spacingVerticalSmall;

		mPointsPM = new Text(smallTextIdent, currentHeight, fontMini, "Per Minute:", vbom);
		mPointsPMValue = new Text(valueTextIdent, currentHeight, fontMini, "4444.44", vbom);
		mPointsPMNewRecord = new Text(newRecordIdent, currentHeight + 5, fontMini, "New Record!", vbom);
		mPersonalBestPointsPM = new Text(persBestIdent, currentHeight, fontMini, "9999.99", vbom);

		currentHeight += spacingVerticalSmall;

		mPointsOneGo = new Text(smallTextIdent, currentHeight, fontMini, "Most Earned With One Chain:", vbom);
		mPointsOneGoValue = new Text(valueTextIdent, currentHeight, fontMini, "9999", vbom);
		mPointsOneGoNewRecord = new Text(newRecordIdent, currentHeight + 5, fontMini, "New Record!", vbom);
		mPersonalBestPointsOneGo = new Text(persBestIdent, currentHeight, fontMini, "9999", vbom);

		currentHeight += spacingVerticalBig;

		mBlocksHeadline = new Text(bigTextIdent, currentHeight, font, "Blocks:", vbom);

		currentHeight += spacingVerticalBig;

		mBlocksTotal = new Text(smallTextIdent, currentHeight, fontMini, "Total:", vbom);
		mBlocksTotalValue = new Text(valueTextIdent, currentHeight, fontMini, "9999", vbom);
		mBlocksTotalNewRecord = new Text(newRecordIdent, currentHeight + 5, fontMini, "New Record!", vbom);
		mPersonalBestBlocksTotal = new Text(persBestIdent, currentHeight, fontMini, "9999", vbom);

		currentHeight += spacingVerticalSmall;

		mBlocksPM = new Text(smallTextIdent, currentHeight, fontMini, "Average Per Minute:", vbom);
		mBlocksPMValue = new Text(valueTextIdent, currentHeight, fontMini, "Too Short!", vbom);
		mBlocksPMNewRecord = new Text(newRecordIdent, currentHeight + 5, fontMini, "New Record!", vbom);
		mPersonalBestBlocksPM = new Text(persBestIdent, currentHeight, fontMini, "TTestar", vbom);

		currentHeight += spacingVerticalBig;

		mTotalTime = new Text(bigTextIdent, currentHeight, font, "Total Time Playing:", vbom);
		mTotalTimeValue = new Text(valueTextIdent, currentHeight, font, "00:00:000", vbom);

		// Registering the buttons as touch areas is what lets them receive taps.
		registerTouchArea(menuControl);
		registerTouchArea(playAgain);

		this.attachChild(mPersonalBestText);
		this.attachChild(mPersonalBestLevel);
		this.attachChild(mPersonalBestPointsTotal);
		this.attachChild(mPersonalBestPointsPM);
		this.attachChild(mPersonalBestPointsOneGo);
		this.attachChild(mPersonalBestBlocksTotal);
		this.attachChild(mPersonalBestBlocksPM);
		this.attachChild(mLevelHeadline);
		this.attachChild(mLevelValue);
		this.attachChild(mPointsHeadline);
		this.attachChild(mPointsOneGo);
		this.attachChild(mPointsOneGoValue);
		this.attachChild(mPointsPM);
		this.attachChild(mPointsPMValue);
		this.attachChild(mPointsTotal);
		this.attachChild(mPointsTotalValue);
		this.attachChild(mBlocksHeadline);
		this.attachChild(mBlocksPM);
		this.attachChild(mBlocksPMValue);
		this.attachChild(mBlocksTotal);
		this.attachChild(mBlocksTotalValue);
		this.attachChild(mTotalTime);
		this.attachChild(mTotalTimeValue);
		this.attachChild(mLevelNewRecord);
		this.attachChild(mPointsTotalNewRecord);
		this.attachChild(mPointsPMNewRecord);
		this.attachChild(mPointsOneGoNewRecord);
		this.attachChild(mBlocksTotalNewRecord);
		this.attachChild(mBlocksPMNewRecord);

		// This starting pose of 25 degrees at 75% scale matches the first and last frames of the
		// pooled animation, so a label starts and ends the animation without a jump.
		mLevelNewRecord.setRotation(25);
		mLevelNewRecord.setScale(0.75f);

		mPointsTotalNewRecord.setRotation(25);
		mPointsTotalNewRecord.setScale(0.75f);

		mPointsPMNewRecord.setRotation(25);
		mPointsPMNewRecord.setScale(0.75f);

		mPointsOneGoNewRecord.setRotation(25);
		mPointsOneGoNewRecord.setScale(0.75f);

		mBlocksTotalNewRecord.setRotation(25);
		mBlocksTotalNewRecord.setScale(0.75f);

		mBlocksPMNewRecord.setRotation(25);
		mBlocksPMNewRecord.setScale(0.75f);

		// Fixed list of all six record labels, so clearModifiers can stop and hide every one,
		// whichever were shown last time.
		mNewRecordTexts = new Text[6];
		mNewRecordTexts[0] = mLevelNewRecord;
		mNewRecordTexts[1] = mPointsOneGoNewRecord;
		mNewRecordTexts[2] = mPointsTotalNewRecord;
		mNewRecordTexts[3] = mBlocksPMNewRecord;
		mNewRecordTexts[4] = mBlocksTotalNewRecord;
		mNewRecordTexts[5] = mPointsPMNewRecord;
	}

	private void initLabels()
	{
	}

	/**
	 * The buttons call this through IScreenChangeRequester; it passes the request id and any extra
	 * parameters unchanged to the screen changer.
	 */
	@Override
	public void changeScreen(int requestId, Object... params)
	{
		mSceneChanger.requestScreenChange(requestId, params);
	}

	void onMenuItemClicked(Integer buttonId)
	{
		// Only these two ids request a screen change. Every other id is ignored.
		switch (buttonId)
		{
			case TransitionButtons.MOVE_TO_MAIN_MENU:
			case TransitionButtons.MOVE_TO_GAME_SCREEN:
				// No extra parameters are given, so the changer receives an empty varargs array.
				this.changeScreen(buttonId);
				break;
			default:
				break;
		}
	}

	/**
	 * Takes the next modifier from the pool and resets it so it plays from its first frame, then
	 * sets alpha to 1 because clearModifiers left the label at 0.
	 */
	private void addModifier(Text newHighText)
	{
		SequenceEntityModifier localModifier = mNewRecordModifiersPool.get();
		localModifier.reset();

		newHighText.registerEntityModifier(localModifier);
		newHighText.setAlpha(1);
	}

	/**
	 * Empties the pending list, then stops and hides all six labels, so nothing from an earlier
	 * game is left before activate picks the new records.
	 */
	private void clearModifiers()
	{
		mNewRecordsToShow.clear();

		final int iMax = mNewRecordTexts.length;

		for (int i = 0; i < iMax; ++i)
		{
			mNewRecordTexts[i].clearEntityModifiers();
			mNewRecordTexts[i].setAlpha(0);
		}
	}

	private final Text[] mNewRecordTexts;

	/**
	 * Writes the stored bests into the right-hand column. String.format with %.2f follows the
	 * default locale, so the decimal separator can be a comma.
	 */
	private void updatePersonalBest(final PersonalSettings personalSettings)
	{
		mPersonalBestLevel.setText(String.valueOf(personalSettings.getMaxLevelReached()));

		mPersonalBestPointsTotal.setText(String.valueOf(personalSettings.getMostPointsTotal()));
		mPersonalBestPointsPM.setText(String.format("%.2f", personalSettings.getPointsPM()));
		mPersonalBestPointsOneGo.setText(String.valueOf(personalSettings.getMostPointsOneGo()));

		mPersonalBestBlocksTotal.setText(String.valueOf(personalSettings.getMostBlocks()));
		mPersonalBestBlocksPM.setText(String.format("%.2f", personalSettings.getHighestBPM()));
	}

	/**
	 * Order matters here. clearModifiers runs first; then each stat is written and compared with
	 * its stored best using strict greater-than, so a tie is not a record, and the best is updated
	 * immediately.
	 */
	public void activate(final GameStatistics gameStatistics)
	{
		clearModifiers();

		final Settings targetSettings = Settings.getSettings();

		final PersonalSettings personalSettings = targetSettings.getDefaultSettings();

		final PeakStatistics points = gameStatistics.getPointsStatistics();

		// The int cast drops the fraction, so 1234.9 shows as 1234, while the comparison below
		// still uses the unrounded value.
		mPointsTotalValue.setText(String.valueOf((int) points.mTotalValue));

		if (points.mTotalValue > personalSettings.getMostPointsTotal())
		{
			mNewRecordsToShow.add(mPointsTotalNewRecord);

			personalSettings.setMostPointsTotal((int) points.mTotalValue);
		}

		mPointsPMValue.setText(String.format("%.2f", points.mAverageValue));

		if (points.mAverageValue > personalSettings.getPointsPM())
		{
			mNewRecordsToShow.add(mPointsPMNewRecord);

			personalSettings.setPointsPM(points.mAverageValue);
		}

		mPointsOneGoValue.setText(String.valueOf((int) points.mMostDataInOneGo));

		if ((int) (points.mMostDataInOneGo) > personalSettings.getMostPointsOneGo())
		{
			mNewRecordsToShow.add(mPointsOneGoNewRecord);

			personalSettings.setMostPointsOneGo((int) points.mMostDataInOneGo);
		}

		final SimpleStatistics blocks = gameStatistics.getBlockStatistics();

		// Blocks per minute only counts when the game lasted at least 30 units of mTotalTime,
		// which createTimeString treats as seconds. Shorter games show Too Short! and cannot set
		// that record.
		if (gameStatistics.mTotalTime < 30)
		{
			mBlocksPMValue.setText("Too Short!");
		}
		else
		{
			mBlocksPMValue.setText(String.format("%.2f", blocks.mAverage));

			if (blocks.mAverage > personalSettings.getHighestBPM())
			{
				mNewRecordsToShow.add(mBlocksPMNewRecord);

				personalSettings.setHighestBPM(blocks.mAverage);
			}
		}

		mBlocksTotalValue.setText("" + (int) blocks.mTotalCollected);

		if ((int) blocks.mTotalCollected > personalSettings.getMostBlocks())
		{
			mNewRecordsToShow.add(mBlocksTotalNewRecord);

			personalSettings.setMostBlocks((int) blocks.mTotalCollected);
		}

		mTotalTimeValue.setText(createTimeString(gameStatistics.mTotalTime));

		final PeakStatistics level = gameStatistics.getLevelStatistics();

		mLevelValue.setText(String.valueOf((int) level.mMaxValue));

		Debug.e(String.valueOf(level.mMaxValue) + " lvl reached");

		if (level.mMaxValue > personalSettings.getMaxLevelReached())
		{
			mNewRecordsToShow.add(mLevelNewRecord);

			personalSettings.setMaxLevelReached((int) level.mMaxValue);
		}

		// Settings are saved only when at least one best was raised in this call.
		if (mNewRecordsToShow.size() > 0)
		{
			personalSettings.save();
		}

		// This runs after the updates, so a new record shows the same number in both the value
		// column and the best column.
		updatePersonalBest(personalSettings);
	}

	/**
	 * Starts the animation on each record label listed by the last activate call, in list order;
	 * if no record was set, it does nothing.
	 */
	public void onFinishedTransition()
	{
		final int iMax = mNewRecordsToShow.size();

		for (int i = 0; i < iMax; ++i)
		{
			Text newHighText = mNewRecordsToShow.get(i);

			addModifier(newHighText);
		}
	}

	/**
	 * Formats seconds as mm:ss:mmm with zero padding. For example, 125.5 gives minutes 2, secs 5
	 * and ms 500, so the result is "02:05:500". Minutes have no cap, so 100 or more print three
	 * digits.
	 */
	private String createTimeString(float time)
	{
		final int minutes = (int) (time / 60);
		final int secs = (int) (time - (minutes * 60));
		// Takes what is left after the whole seconds, multiplies it by 1000 and truncates toward
		// zero.
		final int ms = (int) ((time - (minutes * 60) - secs) * 1000);

		StringBuilder sb = new StringBuilder();

		if (minutes < 10)
		{
			sb.append("0");
		}

		sb.append(minutes);
		sb.append(":");

		if (secs < 10)
		{
			sb.append("0");
		}

		sb.append(secs);
		sb.append(":");

		// Pads the milliseconds to three digits, so 7 becomes 007 and 45 becomes 045.
		if (ms < 10)
		{
			sb.append("00");
		}
		else if (ms < 100)
		{
			sb.append("0");
		}

		sb.append(ms);

		return sb.toString();
	}
}
