package com.ixvonex.layers.Scenes;

import android.os.AsyncTask;

import com.ixvonex.activities.GameActivity;
import com.ixvonex.activities.Loader;
import com.ixvonex.layers.Scenes.Transition.SceneTransitionManager;
import com.ixvonex.layers.Scenes.Transition.TransitionButtons;
import com.ixvonex.textures.TextureManager;
import com.ixvonex.textures.TextureManager.DictionaryTextures;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/***
 * Class that displays the loading screen and handles the loading of everything
 *
 */
public class SplashScene extends Scene {
	/**
	 * Set when loadingFinished is first triggered, so later timer ticks at a full bar do not call
	 * it again.
	 */
	private boolean mDidFinishLoading;
	
	/* The number of tiles in the progress bar */
	private final int NUMBER_OF_TILES = 90;
	
	/* Boolean flag used to stop progress bar updates when the back button is pressed */
	private boolean mStopRequested = false;
	
	/* Can exit is set to true when the background loading has finished */
	private volatile boolean mCanExit = false;
	
	/* Stores the number of tiles that have been marked visible on the progress bar */
	private int mTilesMarked;
	
	/* Number of tiles the progress bar should reach */
	private int mUpdateMax;
	
	/* Reference to the TimerHandler that updates the progress bar over time */
	private TimerHandler mTimerHandler;
	
	/* Reference to the progress bar */
	private AnimatedSprite[] mProgressBar;
	
	private Sprite mProgressBarCasing;
	
	/* Scene transition manager instance to notify when loading has finished */
	private SceneTransitionManager mSceneTransitionManager;
	
	private final GameActivity mGameActivity;
	
	/* Reference to the loader instance that does the loading of assets in the background */
	private Loader mLoader;
	
	public SplashScene(VertexBufferObjectManager vbom, GameActivity gameActivity, SceneTransitionManager pSceneTransitionManager, Loader pLoader) {
		super();
		mSceneTransitionManager = pSceneTransitionManager;
		
		/* Create the progressbar array */
		mProgressBar = new AnimatedSprite[NUMBER_OF_TILES];
		mGameActivity = gameActivity;
		
		mLoader = pLoader;
		mLoader.loadSplashScreen();
		
		ITiledTextureRegion tex = (ITiledTextureRegion)TextureManager.getTextureManager().getTexture(DictionaryTextures.PROGRESS_BAR);
		
		/* Fill the progressbar and add it to the scene */
		for(int i = 0; i < NUMBER_OF_TILES; i++) {
			// Tiles sit 3 px apart from x = 265, so 90 tiles start between x = 265 and x = 532.
			mProgressBar[i] = new AnimatedSprite(265 + i * 3, 215, tex, vbom);
			mProgressBar[i].setCurrentTileIndex(i);
			/* Hide the tile */
			mProgressBar[i].setAlpha(0.0f);
			
			this.attachChild(mProgressBar[i]);
		}
		
		final ITextureRegion andEngineBadge = TextureManager.getTextureManager().getTexture(DictionaryTextures.ANDENGINE_BADGE);
		final Sprite spriteAndEngine = new Sprite(770 - andEngineBadge.getWidth(), 450 - andEngineBadge.getHeight(), andEngineBadge, vbom);
		this.attachChild(spriteAndEngine);
		
		/* Load the title sprite */
		final Sprite titleSprite = new Sprite(245, 110, TextureManager.getTextureManager().getTexture(DictionaryTextures.TITLE), vbom);
		this.attachChild(titleSprite);
		
		mProgressBarCasing = new Sprite(225, 181, TextureManager.getTextureManager().getTexture(DictionaryTextures.PROGRESS_BAR_CASING), vbom);
		this.attachChild(mProgressBarCasing);
		
		/* Load the background */
		ParallaxBackground b = new ParallaxBackground(0, 0, 0);
		b.attachParallaxEntity(new ParallaxEntity(0.0f, new Sprite(0, 0, TextureManager.getTextureManager().getTexture(DictionaryTextures.gameBackground), vbom)));
		setBackground(b);
		
		mTilesMarked = 0;
		
		// The 100 s period is never used: the handler is registered only in updateProgressBar,
		// which sets the interval first.
		mTimerHandler = new TimerHandler(100.0f, true, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Each tick shows tiles 0 to mTilesMarked and re-indexes them so the rightmost
				// shown tile gets index 89. With mTilesMarked = 2, tiles 2, 1 and 0 get 89, 88 and
				// 87. Indexing stays within the array only while progress is at most 100.
				if(mTilesMarked < mUpdateMax) {
					for(int j = 1, i = mTilesMarked; i >= 0; i--, j++) {
						
						/* See the tile */
						mProgressBar[i].setAlpha(1.0f);
						mProgressBar[i].setCurrentTileIndex(NUMBER_OF_TILES - j);
					}
					mTilesMarked++;
					return;
				}
				else if(mTilesMarked >= NUMBER_OF_TILES) {
					if(!mDidFinishLoading) {
						mDidFinishLoading = true;
						loadingFinished();
					}
				}
				
				// Reached once the bar catches up with mUpdateMax. It stops further ticks until
				// the next updateProgressBar turns auto-reset back on.
				mTimerHandler.setAutoReset(false);
			}
		});
		
		// The AsyncTask is created and executed on the main thread, which is where its progress
		// and completion callbacks arrive.
		mGameActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Worker w = new Worker();
				w.execute();
			}
		});
	}
	
	/***
	 * Updates the progressbar
	 * @param progress
	 */
	public void updateProgressBar(Integer progress) {
		// Unregistered first so the same handler is never registered twice.
		unregisterUpdateHandler(mTimerHandler);
		// Maps 0–100 percent onto the 90 tiles: 50 gives 45 and 5 gives 4.
		int internalProgress = (int)(progress * 0.90);
		mUpdateMax = internalProgress;
		
		mTimerHandler.reset();
		mTimerHandler.setAutoReset(true);
		// Spreads the remaining tiles over about one second. With 45 tiles left, each tick is 1/45
		// + 0.01 ≈ 0.032 s.
		mTimerHandler.setTimerSeconds(1.0f/(internalProgress - mTilesMarked) + 0.01f);
		registerUpdateHandler(mTimerHandler);
	}
	
	/**
	 * Called when the splash screen has finished loading everything.
	 * It changes the screen to the main menu.
	 */
	public void loadingFinished() {
		// After a back press, loading still finishes but no screen change is made.
		if(!mStopRequested) {
			mSceneTransitionManager.allResourcesLoaded();
			mSceneTransitionManager.requestScreenChange(TransitionButtons.MOVE_TO_MAIN_MENU);
		}
	}
	
	/**
	 * Handles the back button pressed event 
	 */
	public void handleBackButton() {
		// Blocks the calling thread until doInBackground has returned from loadEverythingElse.
		mStopRequested = true;
		/* Wait for the resource loading thread to finish */
		while(!mCanExit) {
		}
	}
	
	public class Worker extends AsyncTask<Void, Integer, Void> {
		public void reportProgress(int progress) {
	        publishProgress(progress);
	    }
		
		@Override
		protected Void doInBackground(Void... params) {
			/* Report initial progress and wait briefly before loading */
			reportProgress(5);		
			
			try {
				Thread.sleep(500);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			/* Load everything else */
			mLoader.setCallback(this);
			mLoader.loadEverythingElse();
			
			/* Loading is done, so the back button handler may return */
			mCanExit = true;
			
			return null;
		}
		
		/***
         * @return Returns true if the user has pressed the back button and the screen manager requests worker to stop
         */
        public boolean isStopRequested() {
            return mStopRequested ;
        }
        
        @Override
        protected void onProgressUpdate(Integer... values) {
        	super.onProgressUpdate(values);
        	
        	// Runs on the main thread; values[0] is the single value each publishProgress sends.
        	updateProgressBar(values[0]);
        }
        
        @Override
        protected void onPostExecute(Void result) {
        	super.onPostExecute(result);
        	// Sets the target to all 90 tiles. The timer triggers loadingFinished once the last
        	// tile is shown.
        	updateProgressBar(100);
        }
	}
}
