/*
 * Sets up the AndEngine activity: an 800x480 landscape camera, an engine with sound and music
 * capped at 60 frames per second, and settings loaded in onCreate. onCreateScene builds the scene
 * transition manager and the loader and starts on the splash scene. The back key and pause/resume
 * events are passed to the transition manager. Textures are reloaded after a pause, and the
 * texture and font managers and the loader are released on destroy.
 */
package com.ixvonex.activities;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ixvonex.layers.Scenes.SplashScene;
import com.ixvonex.layers.Scenes.Transition.SceneTransitionManager;
import com.ixvonex.logging.Logger;
import com.ixvonex.preferences.Settings;
import com.ixvonex.textures.FontManager;
import com.ixvonex.textures.TextureManager;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class GameActivity extends SimpleBaseGameActivity 
{	
	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;
	
	private Camera mCamera;
	/**
	 * Set by onPauseGame so that onResumeGame reloads textures only when returning from a pause,
	 * not on the first resume.
	 */
	private boolean mIsPaused;
	private SceneTransitionManager mSceneTransitionManager;
	private Loader mLoader;
	
	public Camera getCamera() { return mCamera; }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always reported as handled; other keys return the superclass result.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Let the current scene handle back first; close the activity if it doesn't
			if(!mSceneTransitionManager.handleBackButton()) {
				finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	public synchronized void onResumeGame() {
		super.onResumeGame();
		if (mIsPaused) {
			TextureManager.getTextureManager().reloadTextures();
		}
		mIsPaused = false;
		// Called on every resume, including the first, so the transition manager must already
		// exist from onCreateScene.
		mSceneTransitionManager.onHardwareResume();
	}
	
	@Override
	public synchronized void onPauseGame() {
		mIsPaused = true;
		super.onPauseGame();
		mSceneTransitionManager.onHardwarePause();
	}

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
        pEngineOptions.getAudioOptions().setNeedsSound(true);
        pEngineOptions.getAudioOptions().setNeedsMusic(true);
        // A LimitedFPSEngine caps the update loop at 60 frames per second.
        return new LimitedFPSEngine(pEngineOptions, 60);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// RatioResolutionPolicy keeps the 800:480 aspect ratio on any screen and letterboxes the
		// leftover space.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		return engineOptions;
	}

	@Override
	protected void onCreateResources() {
		Logger.init(this);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	}

	@Override
	protected Scene onCreateScene() {
		// Built here because it needs the vertex buffer manager. The key and pause handlers
		// dereference it, so they depend on this having run.
		mSceneTransitionManager = new SceneTransitionManager(getVertexBufferObjectManager(), mEngine);
		mLoader = new Loader(this, mSceneTransitionManager);
		SplashScene splashScene = new SplashScene(getVertexBufferObjectManager(), this, mSceneTransitionManager, mLoader);
		// Registering the splash as the current scene lets back-key and pause/resume events reach
		// it from the start.
		mSceneTransitionManager.setCurrentScene(splashScene);
		return splashScene;
	}

	@Override
	public void onDestroyResources() throws Exception {
		super.onDestroyResources();
		TextureManager texMan = TextureManager.getTextureManager();
		texMan.clear();
		FontManager fontMan = FontManager.getFontManager();
		fontMan.unloadFonts();
		fontMan.clear();
		// mLoader is null if the activity is destroyed before onCreateScene has run.
		if (mLoader != null) {
			mLoader.unload();
		}
	}
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// The sound and music managers read these settings on every play call.
		Settings.getSettings().initSettings(getSharedPreferences("fazxcq1", MODE_PRIVATE));
	}
	
}
