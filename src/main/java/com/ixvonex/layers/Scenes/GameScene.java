/*
 * Runs a falling-block game screen around a TetrisCore, whose events are routed to the game layer,
 * the information layer or game-over handling, and whose input arrives through handleInput. A
 * CountDown entity shows "READY?" and then "Go!". After two one-second ticks, afterCountdown
 * registers the Updater. Each frame, the Updater lets the game layer handle its top event and
 * advances the core only when no layer event is in progress. Pausing shows GamePauseScene as a
 * modal child scene and removes the Updater, and resuming clears it and restarts the countdown.
 * setTetrisCore must be called before prepare, which rewires listeners, rebuilds the button set
 * from Settings and resets the core and layers.
 */
package com.ixvonex.layers.Scenes;

import com.ixvonex.Sound.MusicManager;
import com.ixvonex.Sound.SoundManager;
import com.ixvonex.activities.GameActivity;
import com.ixvonex.controls.ButtonSet;
import com.ixvonex.controls.ButtonSetA;
import com.ixvonex.controls.ButtonSetB;
import com.ixvonex.controls.ButtonSetBFlipped;
import com.ixvonex.controls.ButtonSetC;
import com.ixvonex.controls.ButtonSetCFlipped;
import com.ixvonex.controls.ButtonSetD;
import com.ixvonex.gui.controls.ITouchable;
import com.ixvonex.layers.ILineClearListener;
import com.ixvonex.layers.Scenes.Transition.SceneTransitionManager;
import com.ixvonex.layers.Scenes.Transition.TransitionButtons;
import com.ixvonex.layers.game.layers.InformationLayer;
import com.ixvonex.layers.game.layers.MiniHud;
import com.ixvonex.layers.game.layers.main.GameLayer;
import com.ixvonex.layers.game.layers.main.GridView;
import com.ixvonex.preferences.Settings;
import com.ixvonex.textures.FontManager;
import com.ixvonex.textures.TextureManager;
import com.melmetro.core.Input;
import com.melmetro.core.TetrisCore;
import com.melmetro.events.Event;
import com.melmetro.events.GameOverEvent;
import com.melmetro.events.IEventListener;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameScene extends Scene implements IEventListener,
		ILineClearListener, MenuScene.IOnMenuItemClickListener, IScreenChangeRequester,IRequirePreparation{
	
	/**
	 * Trace: reset sets mSecondsLeft to 2; the first tick decrements it to 1 and shows "Go!", and
	 * the second tick reaches 0 and calls afterCountdown, which detaches this entity.
	 */
	private class CountDown extends Entity
	{
		private int mSecondsLeft;
		
		private Text mText;
		private TimerHandler mTimerHandler;
		ScaleModifier mModifier;

		public CountDown()
		{
			// Scales from 1.5 down to 1 over 0.4 seconds; the same modifier is reset and
			// re-registered for each text change.
			mModifier=new ScaleModifier(0.4f,1.5f,1);
			
			FontManager fontMan=FontManager.getFontManager();
			IFont font=fontMan.getFont(FontManager.DictionaryFonts.font);
			
			mText=new Text(0.0f, 0.0f,
																font, "READY?", mVBOM);
			// Vertical centring is done once, but horizontal centring is redone after every
			// setText because the width changes with the text.
			mText.setY((CAMERA_HEIGHT - mText.getHeight()) / 2);
			attachChild(mText);
			
			

			// Repeats every second while the entity is attached; values below zero fall through
			// the switch and do nothing.
			mTimerHandler=new TimerHandler(1.0f, true, new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					
					final int seconds = --mSecondsLeft;
					
					switch (seconds) {
					case 0:
						afterCountdown();
						break;
					case 1:
						mText.setText("Go!");
						mText.setX((CAMERA_WIDTH - mText.getWidth()) / 2);
						mModifier.reset();
						mText.registerEntityModifier(mModifier);
						break;
					}
				}
			});
			
			registerUpdateHandler(mTimerHandler);
		}
		
		@Override
		public void reset() {
			mText.clearEntityModifiers();
			mSecondsLeft=2;
			mText.setText("READY?");
			mText.setX((CAMERA_WIDTH - mText.getWidth()) / 2);
			mModifier.reset();
			mText.registerEntityModifier(mModifier);
		}
	};
	
	private final int CAMERA_HEIGHT;
	private final int CAMERA_WIDTH;
	
	
	public static final int HOLD_AREA = 1;
	public static final int PAUSE_AREA = 2;
	public static final int PAUSE_MENU_RESUME = 3;

	private TetrisCore mTetris;
	
	private final VertexBufferObjectManager mVBOM;

	/**
	 * While true, handleInput forwards only a limited number of inputs, counted down in
	 * mNoInputsLeftToAllow.
	 */
	private boolean mIsLimitingInput;
	private short mNoInputsLeftToAllow;
	private final GameLayer mGameLayer;
	final InformationLayer mInformationLayer;
	final MiniHud mHud;

	private final Updater mCoreUpdater;

	/**
	 * Gates the Updater, hold swaps and input; it is set true only in afterCountdown and set false
	 * by prepare, pause, quit and game over.
	 */
	private boolean mIsHandlingUpdates=false;

	private final GameActivity mParent;
	private boolean mIsPauseScreenOn;

	/**
	 * Set by prepare so testGo runs only on the first countdown after a prepare, not after every
	 * resume.
	 */
	private boolean mIsStarting;

	private GamePauseScene mPauseScene;

	private final CountDown mCountDown;

	private ButtonSet mButtonSet;

	private SceneTransitionManager mScrenChanger;

	public GameScene(VertexBufferObjectManager vbo,GameActivity parent, Camera camera,
			int CAMERA_WIDTH, int CAMERA_HEIGHT,SceneTransitionManager pScreenChanger) {
		
		ParallaxBackground pgb=new ParallaxBackground(0.0f,0.0f,0.0f);
		pgb.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,
				new Sprite(
						0.0f
						,0.0f
						,TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.gameBackground),vbo)));
		setBackground(pgb);

		this.CAMERA_HEIGHT = CAMERA_HEIGHT;
		this.CAMERA_WIDTH = CAMERA_WIDTH;

		mVBOM = vbo;

		// Needs mVBOM, which is assigned above; the pause scene is also handed to the screen
		// changer at the end of the constructor.
		createPauseScene();

		mGameLayer = new GameLayer(this,mVBOM);

		mInformationLayer = new InformationLayer(this,mVBOM);

		mHud = new MiniHud(this,mVBOM);

		mCoreUpdater = new Updater();

		mParent = parent;

		mCountDown = new CountDown();

		// This default set stays active until prepare replaces it with the set chosen in Settings.
		mButtonSet = new ButtonSetA(this, mVBOM, CAMERA_WIDTH, CAMERA_HEIGHT);
		mButtonSet.setAsActiveController();

		// Touches that go down or move over a control stay bound to that control.
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
		
		mScrenChanger=pScreenChanger;
		mScrenChanger.setPauseScreen(mPauseScene);
	}
	

	public void setTetrisCore(TetrisCore pTetris) {

		mTetris = pTetris;
	}

	public void setGridView(GridView pGridView) {

		mGameLayer.setGridView(pGridView);
	}
	
	@Override
	public void changeScreen(int requestId,Object...params)
	{
		mScrenChanger.requestScreenChange(requestId, params);
	}
	
	@Override
	public void postEvent(Event event) {

		// Events are handled immediately on the calling thread rather than queued.
		processEvent(event);
	}

	@Override
	public void processEvent(Event event) {

		switch (event.eventType) {

		case TetrominoeFallen:
		case NewTetrominoe:
		case Rotation:
		case MoveBlocks:
		case ClearLine:
		case HoldPiece:
		case TetrominoeHitTheGround:
			mGameLayer.handleEvent(event);
			break;
		case ScoreChanged:
		case LevelChanged:
			mInformationLayer.handleInformativeEvent(event);
			break;
		case GameOver:
			onGameOver((GameOverEvent) event);
			break;
		default:
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvonex.layers.ILineClearListener#animationStarted()
	 */

	@Override
	public void animationStarted() {

		// Trace: the counter starts at 10 and is pre-decremented, so inputs one to nine reach the
		// core (9 down to 1) and the tenth and later are dropped until animationFinished.
		mIsLimitingInput = true;
		mNoInputsLeftToAllow = 10;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvonex.layers.ILineClearListener#animationFinished()
	 */

	@Override
	public void animationFinished() {

		mIsLimitingInput = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener#
	 * onMenuItemClicked
	 * (org.andengine.entity.scene.menu.MenuScene,org.andengine.entity
	 * .scene.menu.item.IMenuItem, float, float)
	 */

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) {

		boolean handled = false;

		// Only the resume item is handled; any other item returns false to the menu.
		switch (pMenuItem.getID()) {

		case PAUSE_MENU_RESUME:

			onResume();

			handled = true;
			break;

		default:
			handled = false;
			break;
		}

		return handled;
	}

	@Override
	public void prepare() {

		mGameLayer.prepare();

		// Clearing before installing keeps a repeated prepare from registering this scene, or the
		// line-clear listeners, twice.
		mTetris.clearEventListeners();
		mTetris.installEventListener(this);

		mGameLayer.clearLineClearListeners();
		mGameLayer.installLineClearListener(mInformationLayer);
		mGameLayer.installLineClearListener(this);

		if (mButtonSet != null)
			mButtonSet.setAsInactiveController();

		
		Settings set=Settings.getSettings();
		
		// A setting with no matching case keeps the previous set, which is then made active again
		// below.
		switch (set.getButtonSet()) {

		case A:
			mButtonSet = new ButtonSetA(this, mVBOM, CAMERA_WIDTH,
					CAMERA_HEIGHT);
			break;
		case B:
			mButtonSet = new ButtonSetB(this, mVBOM, CAMERA_WIDTH,
					CAMERA_HEIGHT);
			break;
		case B_FLIPPED:
			mButtonSet = new ButtonSetBFlipped(this, mVBOM, CAMERA_WIDTH,
					CAMERA_HEIGHT);
			break;
		case C:
			mButtonSet = new ButtonSetC(this, mVBOM, CAMERA_WIDTH,
					CAMERA_HEIGHT);
			break;
		case C_FLIPPED:
			mButtonSet = new ButtonSetCFlipped(this, mVBOM, CAMERA_WIDTH,
					CAMERA_HEIGHT);
			break;
		case D:
			mButtonSet = new ButtonSetD(this, mVBOM, CAMERA_WIDTH,
					CAMERA_HEIGHT);
			break;
		}

		mButtonSet.setAsActiveController();
		mTetris.reset(set.getLockDelay());
		mGameLayer.reset();

		mIsStarting = true;

		mInformationLayer.reset();

		// Updates stay off until the countdown that onResume starts reaches afterCountdown.
		mIsHandlingUpdates=false;
	}

	private void createPauseScene() {


		mPauseScene = new GamePauseScene(mVBOM, 
				new ITouchable() {

				@Override
				public void onTouch() {
					onResume();
				}
			},
			new ITouchable() {

				// Restart prepares a fresh game (mIsStarting true) and then runs the countdown, so
				// testGo fires again.
				@Override
				public void onTouch() {
					
					prepare();
					onResume();
				}
			},new ITouchable() {

				@Override
				public void onTouch() {
					// Quit closes the pause scene, stops updates and ends the game layer's game
					// before asking for the main menu; the button set reset is deferred with
					// postRunnable rather than done inline.
					clearChildScene();
					mPauseScene.reset();
					mIsPauseScreenOn=false;
					postRunnable(new Runnable() {
						
						@Override
						public void run() {
							mButtonSet.reset();
						}
					});
					
					mIsHandlingUpdates=false;
					mGameLayer.onGameOver();
					GameScene.this.mScrenChanger.requestScreenChange(TransitionButtons.MOVE_TO_MAIN_MENU);
				}
			}
			);

	}

	public void onAreaClicked(int areaId) {

		switch (areaId) {

		case GameScene.HOLD_AREA:

			// Hold swaps are ignored while the countdown or pause screen is up.
			if (mIsHandlingUpdates) mTetris.swapRequest();
			break;

		case GameScene.PAUSE_AREA:

			onPause();
			break;

		case GameScene.PAUSE_MENU_RESUME:

			onResume();
			break;
		}
	}

	public void onPause() {

		// If a child scene is already shown, onResume clears it; the countdown and sound that
		// onResume starts are undone a few lines below, so the net effect is a freshly rebuilt
		// pause scene.
		if (hasChildScene())// If a pause screen is already shown
		{
			onResume();
		}
		
		mPauseScene.reinitializeMembers();
		mPauseScene.onSceneAttached();
		// Not modal for drawing, so the game stays visible behind the overlay, but modal for
		// updates and touches, so only the pause scene reacts.
		setChildScene(mPauseScene, false, true, true);
		mIsPauseScreenOn=true;
		// The core stops advancing here and resumes only when afterCountdown registers the Updater
		// again.
		unregisterUpdateHandler(mCoreUpdater);
		// Removes a countdown that may be running, so its timer cannot reach afterCountdown while
		// paused.
		detachChild(mCountDown);
		SoundManager.getManager().stopSound(SoundManager.SoundType.READY_GO);
		MusicManager.getManager().stopSound(MusicManager.Track.Track1);
		mIsHandlingUpdates=false;
	}
	

	public void onResume() {
		
		// Resuming does not register the Updater; that waits until the countdown finishes.
		SoundManager.getManager().playSound(SoundManager.SoundType.READY_GO);
		
		clearChildScene();

		mCountDown.reset();
		attachChild(mCountDown);

		mIsPauseScreenOn = false;
		
	}
	

	private void onGameOver(GameOverEvent event) {
		
		postRunnable(new Runnable() {
			
			@Override
			public void run() {
				mButtonSet.reset();
			}
		});
		
		// Input, the Updater and music are stopped before the game-over screen is requested with
		// the game statistics.
		mIsHandlingUpdates=false;
		mGameLayer.onGameOver();
		unregisterUpdateHandler(mCoreUpdater);
		MusicManager.getManager().stopSound(MusicManager.Track.Track1);
		
		
		changeScreen(TransitionButtons.MOVE_TO_GAME_OVER_MENU,event.mGameStatistics);
	}

	/**
	 * 
	 * @param inp
	 *            of type {@link Input}
	 */

	public void handleInput(Input inp) {

		if (mIsHandlingUpdates) {

			if (!mIsLimitingInput) {
				mTetris.handleInput(inp);
			} else {

				
				// The count keeps falling while limiting, so once it reaches zero every further
				// input is dropped until animationFinished.
				if (--mNoInputsLeftToAllow > 0)
					mTetris.handleInput(inp);
			}
		}
	}

	public void onSceneActivated() {
	
		// Activation goes through the countdown, so a game begins only after prepare and two timer
		// ticks.
		onResume();
	}

	private void afterCountdown() {

		if (mIsStarting) {
			mTetris.testGo();
			mIsStarting = false;
		}

		registerUpdateHandler(mCoreUpdater);
		mIsHandlingUpdates=true;
		detachChild(mCountDown);
		MusicManager.getManager().playTrack(MusicManager.Track.Track1);
	}

	class Updater implements IUpdateHandler {

		@Override
		public void reset() {}

		@Override
		public void onUpdate(float pSecondsElapsed) {
		
			if (mIsHandlingUpdates) {

				// Each frame the top layer event is processed before the core may advance, which it
				// does only while no layer event is waiting or animating.
				mGameLayer.tryProcessingTopEvent();

				// The core waits while any layer event, such as a line-clear animation, is still
				// running.
				if (!mGameLayer.isAnyEventInProgress()) {

					mTetris.update(pSecondsElapsed);
				}
			}
		}
	}

	public void hardwarePause() {
	}

	public void hardwareResume() {

		// Runs onPause on the engine's update thread rather than the calling thread.
		mParent.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {

				onPause();
			}
		});
	}

	public boolean handleBackButton() {

		boolean processed = false;

		// Returns true and pauses when no pause screen is shown; while it is shown, it returns
		// false so the caller handles the key.
		if (mIsPauseScreenOn == false) {

			processed = true;

			mParent.runOnUpdateThread(new Runnable() {

				@Override
				public void run() {

					onPause();
				}
			});
		}
		return processed;
	}

}
