/*
 * Switches the engine between the game's screens with a one-second slide. A request picks the
 * target scene and prepares it. It then hangs the current and new scenes under this container
 * scene, which the engine shows while the new scene moves down from above. Screens are injected
 * through setters, and allResourcesLoaded must run before the first request because it builds the
 * move modifier that requestScreenChange resets and registers. When the move ends, the new scene
 * becomes current and is handed to the engine, and an optional job queued by the request runs
 * once; back-button and hardware pause calls go to the current scene.
 */
package com.ixvonex.layers.Scenes.Transition;

import com.ixvonex.activities.GameActivity;
import com.ixvonex.layers.Scenes.ControlChooseScene;
import com.ixvonex.layers.Scenes.ControlPresentationScene;
import com.ixvonex.layers.Scenes.GameOverScene;
import com.ixvonex.layers.Scenes.GamePauseScene;
import com.ixvonex.layers.Scenes.GameScene;
import com.ixvonex.layers.Scenes.GameTimersControlScene;
import com.ixvonex.layers.Scenes.HighScoreScene;
import com.ixvonex.layers.Scenes.IScreenChanger;
import com.ixvonex.layers.Scenes.NetworkGameScene;
import com.ixvonex.layers.Scenes.OptionsScene;
import com.ixvonex.layers.Scenes.SplashScene;
import com.ixvonex.preferences.Settings;
import com.melmetro.statistics.GameStatistics;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SceneTransitionManager extends Scene implements IScreenChanger, TransitionButtons {
	/**
	 * Scene the engine shows outside a switch; set by setCurrentScene and replaced by the target
	 * when a slide finishes.
	 */
	private Scene mCurrentScene;
	/**
	 * Target of the running or last switch, read again by the modifier's finish callback.
	 */
	private Scene mNewScene;
	/**
	 * Shape taken from the target's top parallax layer so it slides along with the scene while the
	 * scene's own background is turned off.
	 */
	private IAreaShape mTemporyBackgroundSprite;

	/**
	 * Built once in allResourcesLoaded and reused for every switch, hence the reset before each
	 * registration.
	 */
	private IEntityModifier mSceneModifier;
	/**
	 * Work to run after the slide ends, such as activating the game scene; cleared after it runs
	 * so it fires once.
	 */
	private Runnable mJobToDoAfterSwitch;

	/**
	 * True from the start of a slide until it ends; while set, handleBackButton reports the button
	 * as unhandled.
	 */
	private boolean mIsDuringSwitch = false;
	
	private final Engine mEngine;

	// Screens
	private Scene mMainMenuScene;
	private GameScene mGameScene;
	private GameOverScene mGameOverScene;
	private NetworkGameScene mNetworkGameScene;
	private OptionsScene mOptionsScene;
	private ControlChooseScene mControlChooseScene;
	private ControlPresentationScene mControlPresentationScene;
	private Scene mGameTimersControlScene;
	private HighScoreScene mHighScoreScene;
	private GamePauseScene mPauseScene;

	public SceneTransitionManager(VertexBufferObjectManager vbom, Engine pEngine) {
		mEngine = pEngine;
		
		// Black background drawn behind both scenes while they are attached here during a slide.
		ParallaxBackground parallaxBackground = new ParallaxBackground(0, 0, 0);
		this.setBackground(parallaxBackground);
	}

	/**
	 * Chooses the target scene and its preparation for requestId, then starts the slide. It
	 * requires allResourcesLoaded and setCurrentScene to have run first. The target's background
	 * must be a ParallaxBackground, because it is cast below.
	 */
	@Override
	public void requestScreenChange(int requestId, Object... params) {
		switch (requestId) {
		case MOVE_TO_MAIN_MENU:
			mNewScene = mMainMenuScene;
			break;
		case MOVE_TO_OPTION_MENU:
			mNewScene = mOptionsScene;
			mOptionsScene.prepare();
			break;
		case MOVE_TO_GAME_SCREEN:
			mNewScene = mGameScene;

			mGameScene.prepare();

			mJobToDoAfterSwitch = new Runnable() {

				@Override
				public void run() {
					mGameScene.onSceneActivated();
				}

			};

			break;
		case MOVE_TO_NETWORK_GAME_SCREEN:
			mNewScene = mNetworkGameScene;
			mNetworkGameScene.prepare();

			mJobToDoAfterSwitch = new Runnable() {

				@Override
				public void run() {
					mNetworkGameScene.onSceneActivated();
				}

			};

			break;
		case MOVE_TO_GAME_OVER_MENU:
			mNewScene = mGameOverScene;
			// params[0] must be the finished game's GameStatistics; it is passed before the slide
			// so the scene is filled while it moves in.
			mGameOverScene.activate((GameStatistics) params[0]);

			mJobToDoAfterSwitch = new Runnable() {

				@Override
				public void run() {
					mGameOverScene.onFinishedTransition();
				}

			};

			break;
		case MOVE_TO_CONTROL_CHOOSE_SCENE:
			
			// params[0] must be a Boolean; when it is true and the layout is remembered, the
			// chooser is skipped.
			Boolean checkForSettings = (Boolean) params[0];
			
			if ( checkForSettings ) {
				Settings settings = Settings.getSettings();
				if ( settings.IsRememberControlLayoutEnabled() ) {
					// The target is fixed to the local game screen
					int target = 0;
					switch ( target ) {
						case 0: // Local
							requestScreenChange ( MOVE_TO_GAME_SCREEN ); 
							break;
						case 1: // Network
							requestScreenChange ( MOVE_TO_NETWORK_GAME_SCREEN );
							break;
						default: break;
					}	
					
					// The nested request has already started its own slide, so returning here
					// keeps the slide from being started a second time.
					return;
				}
			}
			
			// Any second parameter selects OPTIONS_ENTRY, whatever its value.
			if ( params.length > 1) {
				mControlChooseScene.setEntryType(ControlChooseScene.OPTIONS_ENTRY);
			} else {
				mControlChooseScene.setEntryType(ControlChooseScene.NORMAL_ENTRY);
			}
			
			mNewScene = mControlChooseScene;
			mControlChooseScene.prepare();
			break;
		case MOVE_TO_CONTROL_PRESENTATION_SCENE:
			mNewScene = mControlPresentationScene;
			break;
		case MOVE_TO_GAME_TIMERS_CONTROL_SCENE:
			mNewScene = mGameTimersControlScene;
			break;
		case MOVE_TO_HIGHSCORE_SCENE:
			mNewScene = mHighScoreScene;
			break;
		case MOVE_TO_PAUSE_SCREEN:
			break;
		}

		// This container becomes the engine's scene so the old and new scenes can be drawn
		// together as its children.
		mEngine.setScene(this);
		this.attachChild(mCurrentScene);
		mSceneModifier.reset();
		mNewScene.setBackgroundEnabled(false);
		mTemporyBackgroundSprite = ((ParallaxBackground) mNewScene.getBackground())
				.getTopParallaxEntity().getShape();
		this.attachChild(mNewScene);

		// The negative z-index plus sortChildren puts the borrowed background behind the scene's
		// other children.
		mTemporyBackgroundSprite.setZIndex(-10);
		mNewScene.attachChild(mTemporyBackgroundSprite);
		mNewScene.sortChildren();

		// Starts one camera height above the view; the modifier brings y back to 0 over one
		// second.
		mNewScene.setY(-GameActivity.CAMERA_HEIGHT);
		mNewScene.registerEntityModifier(this.mSceneModifier);

		mIsDuringSwitch = true;
	}

	public void setCurrentScene(Scene pCurrentScene) {
		mCurrentScene = pCurrentScene;
	}

	public void setGameScene(GameScene pGameScene) {
		mGameScene = pGameScene;
	}

	public void setGameOverScene(GameOverScene pGameOverScene) {
		mGameOverScene = pGameOverScene;
	}
	
	public void setNetworkGameScene(NetworkGameScene pScene) {
		mNetworkGameScene = pScene;
	}

	public void setMainMenuScene(Scene pScene) {
		mMainMenuScene = pScene;
	}
	
	public void setControlChooseScene(ControlChooseScene pControlChooseScene) {
		this.mControlChooseScene = pControlChooseScene;
	}
	
	public void setControlPresentationScene(ControlPresentationScene pControlPresentationScene) {
		this.mControlPresentationScene = pControlPresentationScene;
	}

	public void setOptionsScene(OptionsScene pScene) {
		mOptionsScene = pScene;
	}
	
	public void setGameTimersControlScene(GameTimersControlScene pGameTimersControlScene) {
		this.mGameTimersControlScene = pGameTimersControlScene;
	}
	
	public void setHighScoreScene(HighScoreScene pHighScoreScene) {
		this.mHighScoreScene = pHighScoreScene;
	}
	
	public void setPauseScreen(GamePauseScene pPauseScene) {
		this.mPauseScene = pPauseScene;
	}
	
	/**
	 * Must run before the first requestScreenChange; builds the shared slide modifier whose finish
	 * callback completes each switch.
	 */
	public void allResourcesLoaded() {
		mSceneModifier = new MoveYModifier(
				1.f,
				-GameActivity.CAMERA_HEIGHT,
				0) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				// Hands the background shape back and turns the scene's own background on again
				// before the scene leaves this container.
				mNewScene.detachChild(mTemporyBackgroundSprite);
				mNewScene.setBackgroundEnabled(true);

				SceneTransitionManager.this.detachChild(mNewScene);
				SceneTransitionManager.this.detachChild(mCurrentScene);
				mCurrentScene = mNewScene;

				// The new scene is now shown directly by the engine, no longer as a child of this
				// container.
				mEngine.setScene(mCurrentScene);

				if (mJobToDoAfterSwitch != null) 
					mJobToDoAfterSwitch.run();

				mJobToDoAfterSwitch = null;
				mIsDuringSwitch = false;
			}
		};
	}

	/**
	 * Shows the main menu at once without a slide; mCurrentScene is left unchanged.
	 */
	public void changeToMainMenu() {
		mEngine.setScene(mMainMenuScene);
	}

	public void onHardwarePause() {
		if ( mCurrentScene instanceof GameScene) {
			((GameScene)mCurrentScene).hardwarePause();
		}
	}

	public void onHardwareResume() {
		if ( mCurrentScene instanceof GameScene )
			((GameScene) mCurrentScene).hardwareResume();
	}
	
	/**
	 * Returns true only when a GameScene that is current says it consumed the button. During a
	 * slide, on a SplashScene (which still receives the call) and on any other scene, it returns
	 * false.
	 */
	public boolean handleBackButton() {
		boolean hardwareButtonHandled = false;
		
		if ( mIsDuringSwitch )
			hardwareButtonHandled = false;
		else {
			if ( mCurrentScene instanceof GameScene ) {
				hardwareButtonHandled = ((GameScene)mCurrentScene).handleBackButton();
			} else if ( mCurrentScene instanceof SplashScene ) {
				((SplashScene)mCurrentScene).handleBackButton();
				hardwareButtonHandled = false;
			}
		}
		
		
		return hardwareButtonHandled;
	}

	/**
	 * Switches the engine's scene at once, with no slide and no change to mCurrentScene. Pause and
	 * resume forwarding therefore still follow the scene set by the last slide; other ids are
	 * ignored.
	 */
	public void doQuickSwap(int requestId) {
		switch ( requestId ) {
			case MOVE_TO_PAUSE_SCREEN: mEngine.setScene(mPauseScene);
				break;
			case MOVE_TO_GAME_SCREEN: mEngine.setScene(mGameScene);
				break;
		}
		
	}
}
