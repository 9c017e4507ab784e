/*
 * Plain stand-in for AndEngine, written for this project from its callers. The frame loop runs
 * on the main looper: each frame runs the queued update-thread runnables, updates the scene by
 * the seconds since the last frame and calls draw on its visible entities (no pixels). Touches
 * on the content view are mapped to camera coordinates and handed to the scene.
 */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {
	private final EngineOptions mEngineOptions;
	private final long mFrameMillis;
	/**
	 * In this stub, frames run on the main looper, unlike the library, which runs them on its own
	 * update thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final GLState mGLState = new GLState();

	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();

	private Scene mScene;
	private boolean mRunning;
	private long mLastTickMillis;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			onTickUpdate();
			mHandler.postDelayed(this, mFrameMillis);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		// This stub ticks at 60 frames a second, while the library's Engine runs its update thread
		// with no frame limit.
		this(pEngineOptions, 60);
	}

	protected Engine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		mEngineOptions = pEngineOptions;
		mFrameMillis = 1000 / pFramesPerSecond;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTickMillis = SystemClock.uptimeMillis();
			mHandler.postDelayed(mFrame, mFrameMillis);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	/** Runs the runnable at the start of the next frame. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (mUpdateThreadRunnables) {
			mUpdateThreadRunnables.add(pRunnable);
		}
	}

	private void onTickUpdate() {
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - mLastTickMillis) / 1000f;
		mLastTickMillis = now;

		final Runnable[] runnables;
		synchronized (mUpdateThreadRunnables) {
			runnables = mUpdateThreadRunnables.toArray(new Runnable[0]);
			mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		if (mScene != null) {
			mScene.onUpdate(secondsElapsed);
			// Draw is called in the same tick and draws nothing, whereas the library draws on its
			// GL thread.
			mScene.onDraw(mGLState, mEngineOptions.getCamera());
		}
	}

	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if (mScene == null) {
			return false;
		}
		int action = pMotionEvent.getActionMasked();
		if (action == MotionEvent.ACTION_POINTER_DOWN) {
			action = TouchEvent.ACTION_DOWN;
		} else if (action == MotionEvent.ACTION_POINTER_UP) {
			action = TouchEvent.ACTION_UP;
		}
		if (action == TouchEvent.ACTION_MOVE || action == TouchEvent.ACTION_CANCEL) {
			for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
				onTouch(pView, pMotionEvent, i, action);
			}
		} else {
			onTouch(pView, pMotionEvent, pMotionEvent.getActionIndex(), action);
		}
		return true;
	}

	private void onTouch(final View pView, final MotionEvent pMotionEvent, final int pIndex, final int pAction) {
		final Camera camera = mEngineOptions.getCamera();
		final float[] area = mEngineOptions.getResolutionPolicy().measure(pView.getWidth(), pView.getHeight());
		final float x = camera.getXMin() + (pMotionEvent.getX(pIndex) - area[0]) * camera.getWidth() / area[2];
		final float y = camera.getYMin() + (pMotionEvent.getY(pIndex) - area[1]) * camera.getHeight() / area[3];
		mScene.onSceneTouchEvent(new TouchEvent(x, y, pAction, pMotionEvent.getPointerId(pIndex)));
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}
}
