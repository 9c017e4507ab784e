/*
 * Drives the whole app through GameDriver under Robolectric and checks the splash bar, the main
 * menu, the layout chooser, Options, the lock-delay slider and the screens opened by transition
 * ids. Each test reads the current scene, rectangle colors, tile indexes and displayed texts.
 * Every test begins with GameDriver.start(), and all but the splash tests wait for MainMenuScene
 * before tapping. Settings is read as a singleton straight after taps, to see what Options or the
 * chooser stored. The private helpers count fully opaque progress tiles, find a chooser rectangle
 * by its exact position and compare a rectangle's red, green and blue.
 */
package com.ixvonex;

import static com.ixvonex.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixvonex.gui.controls.CheckBox;
import com.ixvonex.gui.controls.ValueSlider;
import com.ixvonex.layers.Scenes.ControlChooseScene;
import com.ixvonex.layers.Scenes.ControlPresentationScene;
import com.ixvonex.layers.Scenes.GameScene;
import com.ixvonex.layers.Scenes.GameTimersControlScene;
import com.ixvonex.layers.Scenes.HighScoreScene;
import com.ixvonex.layers.Scenes.MainMenuScene;
import com.ixvonex.layers.Scenes.NetworkGameScene;
import com.ixvonex.layers.Scenes.OptionsScene;
import com.ixvonex.layers.Scenes.SplashScene;
import com.ixvonex.layers.Scenes.Transition.SceneTransitionManager;
import com.ixvonex.layers.Scenes.Transition.TransitionButtons;
import com.ixvonex.layers.game.layers.main.NetworkGridView;
import com.ixvonex.preferences.PersonalSettings;
import com.ixvonex.preferences.Settings;
import com.ixvonex.preferences.Settings.ButtonSets;
import com.ixvonex.textures.TextureManager;
import com.ixvonex.textures.TextureManager.DictionaryTextures;

import java.util.List;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The jobs of the splash screen and the menus, played through GameActivity. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	/**
	 * Driver of the app under test; each test assigns one from GameDriver.start(), and the
	 * persistence test replaces it after destroying the first run.
	 */
	private GameDriver game;

	@Test
	public void splashFillsItsProgressBarThenTheMainMenuSlidesIn() throws Exception {
		game = GameDriver.start();
		// The tiles are collected once while the splash is showing, so the same 90 sprites can be
		// checked again after the splash has gone.
		final List<AnimatedSprite> tiles = find(game.scene(), AnimatedSprite.class);
		assertEquals(90, tiles.size());
		int shown = 0;
		// Steps 0.05 s of game time per pass until the splash leaves; a tile counts as shown only
		// at alpha exactly 1, and the count may never fall.
		while (game.scene() instanceof SplashScene) {
			final int nowShown = shownTiles(tiles);
			assertTrue("the bar never empties", nowShown >= shown);
			shown = nowShown;
			game.play(0.05f);
			Thread.sleep(2);
		}
		// All 90 tiles end fully opaque, so the bar was full before the menu arrived.
		assertEquals(90, shownTiles(tiles));
		// Right after the splash, the transition manager is the scene and holds the menu; a
		// negative Y means the menu starts above the screen.
		assertTrue(game.scene() instanceof SceneTransitionManager);
		final MainMenuScene menu = find(game.scene(), MainMenuScene.class).get(0);
		assertTrue("the menu comes from above", menu.getY() < 0);
		// After 1.1 s more the slide is over: the menu itself is the scene and rests at Y 0.
		game.play(1.1f);
		assertTrue(game.scene() instanceof MainMenuScene);
		assertEquals(0, menu.getY(), 0);
	}

	@Test
	public void backOnTheSplashStopsLoadingAndCloses() throws Exception {
		game = GameDriver.start();
		// Back during loading must finish the activity, and 3 s of play afterwards shows loading
		// did not go on to replace the splash.
		game.back();
		assertTrue(game.activity.isFinishing());
		game.play(3f);
		assertTrue("no menu comes after Back", game.scene() instanceof SplashScene);
	}

	@Test
	public void mainMenuOpensChooserOrGameAndOptionsAndBackCloses() throws Exception {
		game = GameDriver.start();
		game.waitFor(MainMenuScene.class);
		game.tapAndSlide(PLAY);
		assertTrue(game.scene() instanceof ControlChooseScene);
		// REMEMBER is ticked before choosing B, and this is what lets the second Play skip the
		// chooser.
		game.tap(REMEMBER);
		game.tap(LAYOUT_B);
		game.tapAndSlide(CHOOSER_OK);
		assertTrue(game.scene() instanceof GameScene);
		game.play(2.2f);
		game.tap(PAUSE);
		game.tapAndSlide(MAIN_MENU);

		// The layout was remembered, so Play goes straight into a game.
		game.tapAndSlide(PLAY);
		assertTrue(game.scene() instanceof GameScene);
		game.play(2.2f);
		game.tap(PAUSE);
		game.tapAndSlide(MAIN_MENU);

		game.tapAndSlide(OPTIONS);
		assertTrue(game.scene() instanceof OptionsScene);
		// From Options, BACK returns to the main menu, where the device Back key finishes the
		// activity.
		game.tapAndSlide(BACK);
		game.back();
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void chooserHighlightsSavesFlipsAndHelps() throws Exception {
		game = GameDriver.start();
		game.waitFor(MainMenuScene.class);
		game.tapAndSlide(PLAY);
		final Scene chooser = game.scene();

		// OK with nothing chosen asks for a layout.
		game.tap(CHOOSER_OK);
		// The hint is present at 0.1 s and gone 2 s later, so it is a timed message.
		game.play(0.1f);
		assertTrue(GameDriver.texts(chooser).contains("Choose Layout!"));
		game.play(2f);
		assertFalse(GameDriver.texts(chooser).contains("Choose Layout!"));

		// Layouts are found by position: A at 100,50 and B at 440,50; the chosen one turns yellow
		// (1,1,0) and the one chosen before goes back to black.
		game.tap(LAYOUT_A);
		assertColor(1, 1, 0, layoutAt(chooser, 100, 50));
		game.tap(LAYOUT_B);
		assertColor(0, 0, 0, layoutAt(chooser, 100, 50));
		assertColor(1, 1, 0, layoutAt(chooser, 440, 50));

		game.tapAndSlide(HELP);
		assertTrue(game.scene() instanceof ControlPresentationScene);
		game.tapAndSlide(BACK);
		assertTrue(game.scene() instanceof ControlChooseScene);

		// Flip shows the mirrored layouts; a second tap on one saves it and starts the game.
		game.tap(FLIP);
		game.tap(LAYOUT_C);
		game.tapAndSlide(LAYOUT_C);
		assertTrue(game.scene() instanceof GameScene);
		assertEquals(ButtonSets.C_FLIPPED, Settings.getSettings().getButtonSet());
		assertFalse(Settings.getSettings().IsRememberControlLayoutEnabled());
	}

	@Test
	public void chooserFromOptionsShowsARememberedFlippedLayout() throws Exception {
		game = GameDriver.start();
		game.waitFor(MainMenuScene.class);
		// C_FLIPPED with remember on is stored straight into Settings, so the chooser opened from
		// Options must highlight the rectangle at 270,211.
		Settings.getSettings().setButtonSet(ButtonSets.C_FLIPPED, true);
		game.tapAndSlide(OPTIONS);
		game.tapAndSlide(CONTROLS);
		assertColor(1, 1, 0, layoutAt(game.scene(), 270, 211));
		// OK in a chooser reached through Options goes back to Options and keeps the stored set.
		game.tapAndSlide(CHOOSER_OK);
		assertTrue(game.scene() instanceof OptionsScene);
		assertEquals(ButtonSets.C_FLIPPED, Settings.getSettings().getButtonSet());
	}

	@Test
	public void sliderAndCheckBoxShowTheValueTheyHold() throws Exception {
		game = GameDriver.start();
		game.waitFor(MainMenuScene.class);
		final VertexBufferObjectManager vbo = game.activity.getVertexBufferObjectManager();
		final Scene scene = new Scene();
		// Built with -100 and 500 as its range and set to -100, the slider's only text must read
		// "-100", sign included.
		final ValueSlider slider = new ValueSlider(0, 0, -100, 500,
				TextureManager.getTextureManager().getTexture(DictionaryTextures.MENU_SLIDERFRAME), scene, vbo);
		slider.setValue(-100);
		assertEquals(List.of("-100"), GameDriver.texts(slider));

		// One box is checked by a touch and the other by setChecked; both ways must leave the same
		// tile index showing.
		final CheckBox tapped = new CheckBox(0, 0, vbo, scene);
		tapped.onTouch();
		final CheckBox set = new CheckBox(0, 0, vbo, scene);
		set.setChecked(true);
		assertTrue(tapped.isChecked());
		assertEquals("a tapped box looks checked", set.getCurrentTileIndex(), tapped.getCurrentTileIndex());
	}

	@Test
	public void optionsSaveSoundMusicLayoutAndLockDelay() throws Exception {
		game = GameDriver.start();
		game.waitFor(MainMenuScene.class);
		final Settings settings = Settings.getSettings();

		// Back discards, Apply saves and goes to the main menu.
		game.tapAndSlide(OPTIONS);
		// SOUND toggled and then BACK leaves sound on, because Back discards the change.
		game.tap(SOUND);
		game.tapAndSlide(BACK);
		assertTrue(settings.isSoundEnabled());
		game.tapAndSlide(OPTIONS);
		// Both boxes toggled and then APPLY turns sound and music off and lands on the main menu.
		game.tap(SOUND);
		game.tap(MUSIC);
		game.tapAndSlide(APPLY);
		assertTrue(game.scene() instanceof MainMenuScene);
		assertFalse(settings.isSoundEnabled());
		assertFalse(settings.isMusicEnabled());

		// The chooser opened from Options returns there.
		game.tapAndSlide(OPTIONS);
		game.tapAndSlide(CONTROLS);
		game.tap(LAYOUT_A);
		game.tapAndSlide(CHOOSER_OK);
		assertTrue(game.scene() instanceof OptionsScene);
		assertEquals(ButtonSets.A, settings.getButtonSet());

		// The slider steps by 5 within 0..500; held, it goes faster; Back keeps the saved value.
		game.tapAndSlide(TIMERS);
		final Scene timers = game.scene();
		assertTrue(timers instanceof GameTimersControlScene);
		// PLUS at the default 500 still shows 500, the top of the range; MINUS then shows 495.
		game.tap(PLUS);
		assertTrue(GameDriver.texts(timers).contains("500"));
		game.tap(MINUS);
		assertTrue(GameDriver.texts(timers).contains("495"));
		// BACK drops the 495, so the stored delay stays 500.
		game.tapAndSlide(BACK);
		assertEquals(500, settings.getLockDelay());
		game.tapAndSlide(TIMERS);
		game.hold(MINUS, 3f);
		// The first text of the timers scene is taken as the slider's number.
		final int afterThreeSeconds = Integer.parseInt(GameDriver.texts(timers).get(0));
		// At a steady 0.3 s it would make 11 steps of 5 from 495; 5% shorter each time, it makes 14.
		assertEquals("a held button speeds up", 495 - 5 * 14, afterThreeSeconds);
		// Eight more seconds of holding reach the floor of 0, where the value stays.
		game.hold(MINUS, 8f);
		assertTrue(GameDriver.texts(timers).contains("0"));
		// APPLY from the timers screen returns to Options and stores 0.
		game.tapAndSlide(APPLY);
		assertTrue(game.scene() instanceof OptionsScene);
		assertEquals(0, settings.getLockDelay());

		// With no lock delay, a dropped piece locks at once in the next game.
		game.tapAndSlide(BACK);
		game.tapAndSlide(PLAY);
		game.tap(LAYOUT_A);
		game.tapAndSlide(LAYOUT_A);
		game.play(2.2f);
		// With layout A, the tap at 70,410 drops the current piece; 0.1 s later a new falling
		// piece must already exist, so the dropped one locked at once.
		final AutoPlayer player = new AutoPlayer(game);
		player.piece();
		game.tap(70, 410);
		game.play(0.1f);
		assertNotNull("a new piece is in", player.fallingPiece());
	}

	@Test
	public void highScoreAndNetworkGameScreensOpenByTheirIds() throws Exception {
		game = GameDriver.start();
		final MainMenuScene menu = game.waitFor(MainMenuScene.class);
		// The two screens are opened by calling requestScreenChange with their ids instead of
		// tapping menu buttons.
		menu.requestScreenChange(TransitionButtons.MOVE_TO_HIGHSCORE_SCENE);
		game.play(1.2f);
		assertTrue(game.scene() instanceof HighScoreScene);
		// A tap at 400,445 leaves the high score screen and returns to the main menu.
		game.tapAndSlide(new float[] { 400, 445 });
		assertTrue(game.scene() instanceof MainMenuScene);

		menu.requestScreenChange(TransitionButtons.MOVE_TO_NETWORK_GAME_SCREEN);
		game.play(3.5f);
		final Scene network = game.scene();
		assertTrue(network instanceof NetworkGameScene);
		// In the first NetworkGridView, exactly 200 TiledSprite cells must be visible.
		final NetworkGridView opponent = find(network, NetworkGridView.class).get(0);
		int shown = 0;
		for (final TiledSprite cell : find(opponent, TiledSprite.class)) {
			shown += cell.isVisible() ? 1 : 0;
		}
		assertEquals(200, shown);
		assertNotNull("a piece falls", new AutoPlayer(game).piece());
	}

	@Test
	public void settingsAndBestsPersistAcrossRestarts() throws Exception {
		game = GameDriver.start();
		game.waitFor(MainMenuScene.class);
		game.tapAndSlide(OPTIONS);
		game.tapAndSlide(TIMERS);
		// One MINUS step lowers the delay to 495 before APPLY; SOUND is then toggled in Options
		// and applied too.
		game.tap(MINUS);
		game.tapAndSlide(APPLY);
		game.tap(SOUND);
		game.tapAndSlide(APPLY);
		final PersonalSettings bests = Settings.getSettings().getDefaultSettings();
		bests.setMostBlocks(42);
		bests.save();
		// Pausing, stopping and destroying the activity makes the next start read its values back
		// from stored preferences.
		game.controller.pause().stop().destroy();

		final Context app = RuntimeEnvironment.getApplication();
		// The preference file is read directly, with true as the fallback, so a false here means a
		// false was actually written.
		assertFalse(app.getSharedPreferences("fazxcq1", Context.MODE_PRIVATE).getBoolean("21", true));
		game = GameDriver.start();
		game.waitFor(MainMenuScene.class);
		assertEquals(42, Settings.getSettings().getDefaultSettings().getMostBlocks());
		assertFalse(Settings.getSettings().isSoundEnabled());
		game.tapAndSlide(OPTIONS);
		// In the reopened Options the first TiledSprite, the sound box, must show tile 1, its off
		// look.
		assertEquals("the sound box shows off", 1, find(game.scene(), TiledSprite.class).get(0).getCurrentTileIndex());
		game.tapAndSlide(TIMERS);
		assertTrue(GameDriver.texts(game.scene()).contains("495"));
	}

	/**
	 * Counts tiles at alpha exactly 1; tiles still fading in are not counted.
	 */
	private static int shownTiles(final List<AnimatedSprite> pTiles) {
		int shown = 0;
		for (final AnimatedSprite tile : pTiles) {
			shown += tile.getAlpha() == 1 ? 1 : 0;
		}
		return shown;
	}

	/**
	 * Returns the first Rectangle at exactly pX,pY, or null if no rectangle matches.
	 */
	private static Rectangle layoutAt(final Scene pChooser, final float pX, final float pY) {
		for (final Rectangle layout : find(pChooser, Rectangle.class)) {
			if (layout.getX() == pX && layout.getY() == pY) {
				return layout;
			}
		}
		return null;
	}

	/**
	 * Red, green and blue must match exactly, with zero tolerance; alpha is not compared.
	 */
	private static void assertColor(final float pRed, final float pGreen, final float pBlue, final Rectangle pLayout) {
		final Color color = pLayout.getColor();
		assertEquals(pRed, color.getRed(), 0);
		assertEquals(pGreen, color.getGreen(), 0);
		assertEquals(pBlue, color.getBlue(), 0);
	}
}
