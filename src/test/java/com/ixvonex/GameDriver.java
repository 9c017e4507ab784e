package com.ixvonex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixvonex.activities.GameActivity;
import com.ixvonex.layers.Scenes.GameScene;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the game as a person would: starts GameActivity from the launcher intent, plays time
 * forward on the main looper, touches the content view at camera coordinates and presses Back.
 */
public class GameDriver {
	// Where the screens put their buttons, in camera coordinates.
	public static final float[] PLAY = { 400, 225 }, OPTIONS = { 400, 295 };
	public static final float[] LAYOUT_A = { 230, 128 }, LAYOUT_B = { 570, 128 }, LAYOUT_C = { 400, 289 };
	public static final float[] FLIP = { 400, 397 }, HELP = { 400, 452 }, CHOOSER_OK = { 630, 430 }, REMEMBER = { 100, 422 };
	public static final float[] PAUSE = { 750, 30 }, RESUME = { 400, 275 }, RESTART = { 400, 335 }, MAIN_MENU = { 400, 395 };
	public static final float[] SOUND = { 330, 50 }, MUSIC = { 330, 130 }, CONTROLS = { 110, 35 }, TIMERS = { 110, 235 };
	public static final float[] BACK = { 110, 445 }, APPLY = { 690, 445 }, PLAY_AGAIN = { 110, 445 };
	public static final float[] MINUS = { 205, 130 }, PLUS = { 595, 130 };

	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;
	/** The chooser keeps its flipped layouts shown between visits. */
	private boolean mChooserFlipped;

	private GameDriver(final ActivityController<GameActivity> pController) {
		controller = pController;
		activity = pController.get();
	}

	public static GameDriver start() throws ClassNotFoundException {
		final Context app = RuntimeEnvironment.getApplication();
		final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		final Class<? extends GameActivity> activityClass = Class.forName(launch.getComponent().getClassName())
				.asSubclass(GameActivity.class);
		@SuppressWarnings("unchecked")
		final ActivityController<GameActivity> controller = (ActivityController<GameActivity>) Robolectric
				.buildActivity(activityClass, launch).setup();
		return new GameDriver(controller);
	}

	public Scene scene() {
		return activity.getEngine().getScene();
	}

	/** Plays the given seconds of game time on the main looper. */
	public void play(final float pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	/** Plays on, giving the loading thread real time too, until the engine shows such a scene. */
	public <T extends Scene> T waitFor(final Class<T> pSceneClass) throws InterruptedException {
		final long deadline = System.currentTimeMillis() + 60000;
		while (!pSceneClass.isInstance(scene())) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("No " + pSceneClass.getSimpleName() + " shown; the scene is " + scene());
			}
			play(0.05f);
			Thread.sleep(2);
		}
		return pSceneClass.cast(scene());
	}

	public void touch(final int pAction, final float pX, final float pY) {
		final View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The 800x480 camera is scaled to fit the view and centred in it.
		final float scale = Math.min(view.getWidth() / (float) GameActivity.CAMERA_WIDTH, view.getHeight() / (float) GameActivity.CAMERA_HEIGHT);
		final float left = (view.getWidth() - GameActivity.CAMERA_WIDTH * scale) / 2;
		final float top = (view.getHeight() - GameActivity.CAMERA_HEIGHT * scale) / 2;
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, left + pX * scale, top + pY * scale, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(final float pX, final float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
	}

	public void tap(final float[] pButton) {
		tap(pButton[0], pButton[1]);
	}

	/** Taps, then plays the one-second slide to the next screen. */
	public void tapAndSlide(final float[] pButton) {
		tap(pButton);
		play(1.2f);
	}

	/** Holds the button down for the given seconds of game time. */
	public void hold(final float[] pButton, final float pSeconds) {
		touch(MotionEvent.ACTION_DOWN, pButton[0], pButton[1]);
		play(pSeconds);
		touch(MotionEvent.ACTION_UP, pButton[0], pButton[1]);
	}

	/** From the main menu through the chooser into a game with the layout, past its countdown. */
	public GameScene playWith(final float[] pLayout, final boolean pFlipped) {
		startWith(pLayout, pFlipped);
		play(2.2f);
		return (GameScene) scene();
	}

	/** From the main menu through the chooser into a game with the layout, as its countdown starts. */
	public void startWith(final float[] pLayout, final boolean pFlipped) {
		tapAndSlide(PLAY);
		if (pFlipped != mChooserFlipped) {
			tap(FLIP);
			mChooserFlipped = pFlipped;
		}
		tap(pLayout);
		tapAndSlide(pLayout);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The strings of every Text under the entity, in tree order. */
	public static List<String> texts(final IEntity pRoot) {
		final List<String> texts = new ArrayList<String>();
		collect(pRoot, Text.class, new ArrayList<Text>()).forEach(t -> texts.add(t.getText().toString()));
		return texts;
	}

	/** Every entity of the class under the entity, in tree order. */
	public static <T> List<T> find(final IEntity pRoot, final Class<T> pClass) {
		return collect(pRoot, pClass, new ArrayList<T>());
	}

	private static <T> List<T> collect(final IEntity pEntity, final Class<T> pClass, final List<T> pFound) {
		if (pClass.isInstance(pEntity)) {
			pFound.add(pClass.cast(pEntity));
		}
		final Entity entity = (Entity) pEntity;
		for (int i = 0; i < entity.getChildCount(); i++) {
			collect(entity.getChildByIndex(i), pClass, pFound);
		}
		return pFound;
	}
}
