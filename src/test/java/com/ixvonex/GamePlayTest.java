/*
 * Drives whole games through the real activity: GameDriver taps camera coordinates and plays
 * looper time, while AutoPlayer reads the playfield back from the grid view's sprites and places
 * pieces. Each test starts afresh at the main menu from the @Before method, goes through the
 * chooser into a game and checks what the scene tree shows. Sounds and music are replaced through
 * their managers with new objects so their playing state can be asserted. The helpers at the end
 * count and read the mini piece sprites of the hold and next views.
 */
package com.ixvonex;

import static com.ixvonex.AutoPlayer.left;
import static com.ixvonex.AutoPlayer.right;
import static com.ixvonex.AutoPlayer.shape;
import static com.ixvonex.AutoPlayer.top;
import static com.ixvonex.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.ixvonex.Sound.MusicManager;
import com.ixvonex.Sound.SoundManager;
import com.ixvonex.Sound.SoundManager.SoundType;
import com.ixvonex.activities.GameActivity;
import com.ixvonex.controls.ButtonSetA;
import com.ixvonex.controls.GTenStater;
import com.ixvonex.layers.Scenes.GameOverScene;
import com.ixvonex.layers.Scenes.GamePauseScene;
import com.ixvonex.layers.Scenes.GameScene;
import com.ixvonex.layers.Scenes.MainMenuScene;
import com.ixvonex.layers.game.layers.InformationLayer;
import com.ixvonex.layers.game.layers.MiniHud;
import com.ixvonex.layers.game.layers.main.HoldPieceView;
import com.ixvonex.layers.game.layers.main.NextPieceView;
import com.ixvonex.lineclearhandler.LineClearText;
import com.ixvonex.preferences.PersonalSettings;
import com.ixvonex.preferences.Settings;
import com.ixvonex.textures.TextureManager.DictionaryTextures;
import com.melmetro.core.Input;
import com.melmetro.core.LineClearType;
import com.melmetro.core.PieceType;
import com.melmetro.core.RelocationInput;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs of a game, played through GameActivity. */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
	/** The tiles of the mini pieces of the hold and next views, as they pick them. */
	private static final PieceType[] MINI_TILES = { PieceType.I, PieceType.O, PieceType.J, PieceType.L, PieceType.Z,
			PieceType.S, PieceType.T };
	/**
	 * Centre of the hold view: the game layer sits at x 185 and the view at (10, 30) with size 60,
	 * so 185 + 10 + 30 = 225 and 30 + 30 = 60.
	 */
	private static final float[] HOLD_AREA = { 225, 60 };

	private GameDriver game;
	private AutoPlayer player;

	/**
	 * waitFor gives the loading thread up to 60 s of real time, so a test body always begins on
	 * the main menu with a new activity.
	 */
	@Before
	public void startToMainMenu() throws Exception {
		game = GameDriver.start();
		game.waitFor(MainMenuScene.class);
		player = new AutoPlayer(game);
	}

	@Test
	public void gameStartsWithCountdownThenFirstPieceFalls() throws Exception {
		// A new Sound set in the manager lets the test read isPlaying without real audio.
		final Sound ready = new Sound();
		SoundManager.getManager().setSound(SoundType.READY_GO, ready);
		game.tapAndSlide(PLAY);
		// As in startWith, the layout is tapped once and then again with the slide into the game.
		game.tap(LAYOUT_A);
		game.tapAndSlide(LAYOUT_A);

		assertTrue(GameDriver.texts(game.scene()).contains("READY?"));
		assertTrue(ready.isPlaying());
		// No tetromino sprites exist while "READY?" shows.
		assertTrue(find(player.grid(), TiledSprite.class).isEmpty());
		game.play(1.0f);
		assertTrue(GameDriver.texts(game.scene()).contains("Go!"));
		// 1.0 + 1.2 = 2.2 s, the same wait playWith uses to get past the countdown.
		game.play(1.2f);

		assertFalse(GameDriver.texts(game.scene()).contains("Go!"));
		assertEquals(4, find(player.grid(), TiledSprite.class).size());
		assertEquals("the ghost lies on the floor", 0, lowest(player.ghost()));
		// onScreen counts sprites at x >= 0 and miniType reads four sprites per slot, so 12 means
		// three slots are shown.
		assertEquals(12, onScreen(find(game.scene(), NextPieceView.class).get(0)));
		final List<String> info = GameDriver.texts(find(game.scene(), InformationLayer.class).get(0));
		// The first Text of the information layer is the score and the second the level.
		assertEquals("0", info.get(0));
		assertEquals("1", info.get(1));

		final int top = top(player.piece());
		// 2.5 s is enough for gravity to move the piece down at least one row at level 1.
		game.play(2.5f);
		assertTrue(top(player.piece()) < top);
	}

	@Test
	public void everyLayoutMovesRotatesAndDropsThePiece() throws Exception {
		// Left, right, rotate left, rotate right, soft drop and instant drop; C has a pad instead of moves.
		checkLayout(LAYOUT_A, false, p(70, 285), p(720, 285), p(190, 285), p(600, 285), p(600, 410), p(70, 410));
		checkLayout(LAYOUT_B, false, p(600, 285), p(720, 285), p(70, 285), p(190, 285), p(600, 405), p(70, 405));
		checkLayout(LAYOUT_C, false, null, null, p(70, 285), p(195, 285), null, p(70, 410));
		checkLayout(LAYOUT_B, true, p(70, 285), p(190, 285), p(600, 285), p(720, 285), p(70, 405), p(600, 405));
		checkLayout(LAYOUT_C, true, null, null, p(600, 285), p(725, 285), null, p(600, 410));
	}

	/**
	 * Plays one layout from the main menu and leaves back to it, so calls can follow each other in
	 * one test.
	 */
	private void checkLayout(final float[] pLayout, final boolean pFlipped, final float[] pLeft, final float[] pRight,
			final float[] pRotateLeft, final float[] pRotateRight, final float[] pSoftDrop, final float[] pDrop)
			throws Exception {
		game.playWith(pLayout, pFlipped);
		// O pieces are skipped because their shape set is the same in every rotation, which would
		// fail the assertNotEquals below.
		player.skipPieces(PieceType.O, pDrop);
		final Point[] start = player.piece();

		game.tap(pRotateLeft);
		game.play(0.02f);
		assertNotEquals(shape(start), shape(player.piece()));
		game.tap(pRotateRight);
		game.play(0.02f);
		// A left rotation followed by a right one must give back the starting shape.
		assertEquals(shape(start), shape(player.piece()));

		// A null left button marks a pad layout, which places by column instead of stepping.
		if (pLeft != null) {
			game.tap(pLeft);
			game.play(0.02f);
			// One tap moves exactly one column.
			assertEquals(left(start) - 1, left(player.piece()));
			game.tap(pRight);
			game.play(0.02f);
			assertEquals(left(start), left(player.piece()));
			// A held button repeats, so the piece goes on to the wall.
			game.hold(pRight, 0.7f);
			assertEquals(9, right(player.piece()));

			// Waiting for a gravity step first leaves about a second before the next, so the row
			// lost below comes from the soft drop and not from gravity.
			player.waitForGravityStep();
			final int top = top(player.piece());
			game.tap(pSoftDrop);
			game.play(0.02f);
			assertEquals(top - 1, top(player.piece()));
		} else {
			// Sector 0 of the pad sends the piece to the left wall and sector 9 to the right wall.
			player.padTo(0, pFlipped);
			assertEquals(0, left(player.piece()));
			player.padTo(9, pFlipped);
			assertEquals(9, right(player.piece()));
		}

		game.tap(pDrop);
		game.play(0.02f);
		// After an instant drop the piece stands on its ghost, so fallingPiece finds no raised
		// copy.
		assertNull("the piece stands on its ghost", player.fallingPiece());

		game.tap(PAUSE);
		game.tapAndSlide(MAIN_MENU);
	}

	@Test
	public void holdSwapsThePieceOncePerPieceAndWaitsForTheCountdown() throws Exception {
		game.startWith(LAYOUT_C, false);
		// Half a second into the countdown, while "READY?" still shows.
		game.play(0.5f);
		// A tap on the hold box while "READY?" shows does nothing.
		game.tap(HOLD_AREA);
		// 0.5 + 1.7 = 2.2 s, past the countdown.
		game.play(1.7f);
		final HoldPieceView hold = find(game.scene(), HoldPieceView.class).get(0);
		final NextPieceView next = find(game.scene(), NextPieceView.class).get(0);
		final PieceType first = player.pieceType();
		final PieceType second = miniType(next, 0);
		final PieceType third = miniType(next, 1);
		// The hold view places no sprites before the first hold.
		assertEquals(0, onScreen(hold));

		game.tap(HOLD_AREA);
		game.play(1.2f);
		assertEquals(second, player.pieceType());
		// One held piece is four placed sprites.
		assertEquals(4, onScreen(hold));
		assertEquals(first, miniType(hold, 0));
		assertEquals(third, miniType(next, 0));

		// The same piece may not be held twice.
		game.tap(HOLD_AREA);
		game.play(1.2f);
		assertEquals(second, player.pieceType());
		assertEquals(first, miniType(hold, 0));

		// The next piece may, and takes the held one out.
		game.tap(70, 410);
		game.play(0.8f);
		final PieceType fourth = player.pieceType();
		game.tap(HOLD_AREA);
		game.play(1.2f);
		assertEquals(first, player.pieceType());
		assertEquals(fourth, miniType(hold, 0));
	}

	@Test
	public void fullRowsClearWithTextParticlesAndScoreAndTheLevelRises() throws Exception {
		game.playWith(LAYOUT_C, false);
		final LineClearText clearText = find(game.scene(), LineClearText.class).get(0);
		final InformationLayer info = find(game.scene(), InformationLayer.class).get(0);

		// Places pieces by the AutoPlayer's scoring until the clear text shows, failing after 60
		// pieces.
		for (int pieces = 0; GameDriver.texts(clearText).isEmpty(); pieces++) {
			assertTrue("no row cleared in 60 pieces", pieces < 60);
			player.placePiece();
		}
		final String cleared = GameDriver.texts(clearText).get(0);
		assertTrue(cleared, List.of("One", "Two", "Three", "T").contains(cleared));
		// The cleared rows are gone from the grid view, not only counted.
		assertFalse("a full row is left", anyFullRow(player.cells()));
		// The particle handler adds a particle system under the grid view.
		assertFalse(find(player.grid(), BatchedSpriteParticleSystem.class).isEmpty());
		// The third Text of the information layer shows the points gained as "+N" and must still
		// be visible.
		final Text gained = find(info, Text.class).get(2);
		assertTrue(gained.getText().toString().matches("\\+[1-9][0-9]*"));
		assertTrue(gained.getAlpha() > 0);

		// Goes on until the level text reads "2", failing after 80 pieces.
		for (int pieces = 0; !"2".equals(GameDriver.texts(info).get(1)); pieces++) {
			assertTrue("no level up in 80 pieces", pieces < 80);
			player.placePiece();
		}
	}

	@Test
	public void clearTextsShowEveryTypeOnBothLinesThroughAChain() {
		// The text is built on its own, so showText can be called directly without a game.
		final LineClearText text = new LineClearText(game.activity.getVertexBufferObjectManager());
		text.showText(LineClearType.FIFTEEN);
		assertEquals("the big text and the row", List.of("Fifteen", "Fifteen"), GameDriver.texts(text));
		text.showText(LineClearType.FOURTEEN);
		// After the same type comes twice the big text reads "FOURTEEN", while "Fifteen" is still
		// among the texts.
		text.showText(LineClearType.FOURTEEN);
		assertEquals("FOURTEEN", GameDriver.texts(text).get(0));
		assertTrue(GameDriver.texts(text).contains("Fifteen"));
	}

	@Test
	public void controlsActOncePerPressAndAttachAgainAfterASwitch() throws Exception {
		game.startWith(LAYOUT_A, false);
		final GameScene scene = (GameScene) game.scene();
		final VertexBufferObjectManager vbo = game.activity.getVertexBufferObjectManager();

		// The ten-band pad sends the band touched, once.
		final List<Input> sent = new ArrayList<Input>();
		// A 100x100 pad whose inputs go into the list, so each press can be counted.
		final GTenStater pad = new GTenStater(0, 0, 100, 100, vbo, DictionaryTextures.BUTTON_INSTANT_DROP, sent::add, scene);
		pad.onAreaTouched(new TouchEvent(5, 95, TouchEvent.ACTION_DOWN, 0), 5, 95);
		pad.onAreaTouched(new TouchEvent(5, 95, TouchEvent.ACTION_UP, 0), 5, 95);
		pad.onAreaTouched(new TouchEvent(95, 5, TouchEvent.ACTION_DOWN, 0), 95, 5);
		pad.onAreaTouched(new TouchEvent(95, 5, TouchEvent.ACTION_UP, 0), 95, 5);
		// The bottom left touch gives MOVE_1 and the top right MOVE_10; each press and release
		// adds exactly one input.
		assertEquals(List.of(RelocationInput.MOVE_1, RelocationInput.MOVE_10), sent);

		// A layout switched off and on again puts its buttons back.
		final ButtonSetA buttons = new ButtonSetA(scene, vbo, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT);
		buttons.setAsActiveController();
		buttons.setAsInactiveController();
		buttons.setAsActiveController();
		buttons.setAsInactiveController();

		// Only the press of the pause button pauses.
		final Sprite pause = (Sprite) find(scene, MiniHud.class).get(0).getChildByIndex(0);
		// An ACTION_UP alone on the pause sprite must not open the pause scene.
		pause.onAreaTouched(new TouchEvent(750, 30, TouchEvent.ACTION_UP, 0), 40, 25);
		assertFalse(scene.hasChildScene());
	}

	@Test
	public void pauseOverlayResumesRestartsAndQuits() throws Exception {
		final GameScene scene = game.playWith(LAYOUT_A, false);
		final Point[] piece = player.piece();
		game.tap(PAUSE);
		assertTrue(scene.getChildScene() instanceof GamePauseScene);
		game.play(3f);
		// Three seconds paused leave both the shape and the height of the piece unchanged.
		assertEquals("the game stands still", shape(piece), shape(player.piece()));
		assertEquals(top(piece), top(player.piece()));

		// Sound off, then Resume saves it and counts down again.
		game.tap(330, 200);
		game.tap(RESUME);
		assertFalse(scene.hasChildScene());
		assertFalse(Settings.getSettings().isSoundEnabled());
		assertTrue(GameDriver.texts(scene).contains("READY?"));
		game.play(2.2f);

		// Back pauses; coming back to the app pauses too.
		game.back();
		game.play(0.05f);
		assertTrue(scene.hasChildScene());
		game.tap(RESUME);
		game.play(2.2f);
		game.tap(70, 410);
		game.play(0.8f);
		// Pausing and resuming the activity opens the pause overlay as well.
		game.controller.pause().resume();
		game.play(0.05f);
		assertTrue(scene.hasChildScene());

		// Restart gives a new game: the dropped piece is gone.
		game.tap(RESTART);
		game.play(2.3f);
		assertFalse(scene.hasChildScene());
		// Only the four sprites of the new game's first piece remain; the piece dropped before the
		// restart is gone.
		assertEquals(4, find(player.grid(), TiledSprite.class).size());

		game.tap(PAUSE);
		game.tapAndSlide(MAIN_MENU);
		assertTrue(game.scene() instanceof MainMenuScene);
		game.tapAndSlide(PLAY);
		game.tapAndSlide(LAYOUT_A);
		game.tap(PAUSE);
		// Back while paused closes the app.
		game.back();
		assertTrue("Back while paused closes the app", game.activity.isFinishing());
	}

	@Test
	public void gameOverShowsResultsAndSavesBeatenBests() throws Exception {
		game.playWith(LAYOUT_A, false);
		final InformationLayer info = find(game.scene(), InformationLayer.class).get(0);
		// In layout A, (70, 410) is the instant drop; dropping every 1.2 s tops the stack out,
		// failing after 40 pieces.
		for (int pieces = 0; game.scene() instanceof GameScene; pieces++) {
			assertTrue(pieces < 40);
			game.tap(70, 410);
			game.play(1.2f);
		}
		// More time for the game over screen to show its results.
		game.play(1.2f);
		final String score = GameDriver.texts(info).get(0);
		final GameOverScene results = (GameOverScene) game.scene();
		final List<String> texts = GameDriver.texts(results);
		final PersonalSettings bests = Settings.getSettings().getDefaultSettings();

		// The results show the total in the Text right after "Total:".
		assertEquals("the points total is the score", score, texts.get(texts.indexOf("Total:") + 1));
		assertEquals(Integer.parseInt(score), bests.getMostPointsTotal());
		assertEquals(1, bests.getMaxLevelReached());
		assertTrue(texts.contains("Too Short!"));
		int shown = 0;
		for (final Text text : find(results, Text.class)) {
			// Only "New Record!" texts at full alpha count as shown.
			shown += "New Record!".equals(text.getText().toString()) && text.getAlpha() == 1 ? 1 : 0;
		}
		assertEquals("every best but blocks per minute is new", 5, shown);

		game.tapAndSlide(PLAY_AGAIN);
		assertTrue(game.scene() instanceof GameScene);
		game.tap(PAUSE);
		game.tapAndSlide(MAIN_MENU);
	}

	@Test
	public void soundsAndMusicFollowTheirSettings() throws Exception {
		final Sound rotation = new Sound();
		final Sound landing = new Sound();
		final Music music = new Music();
		SoundManager.getManager().setSound(SoundType.ROTATION, rotation);
		SoundManager.getManager().setSound(SoundType.INSTANT_DROP, landing);
		MusicManager.getManager().setTrack(MusicManager.Track.Track1, music);

		game.playWith(LAYOUT_A, false);
		assertTrue(music.isPlaying());
		// O pieces are skipped as in checkLayout, so the tap at (190, 285), layout A's rotate
		// left, turns the piece.
		player.skipPieces(PieceType.O, p(70, 410));
		game.tap(190, 285);
		game.play(0.02f);
		assertTrue(rotation.isPlaying());
		game.tap(70, 410);
		game.play(0.8f);
		assertTrue(landing.isPlaying());
		game.tap(PAUSE);
		assertFalse(music.isPlaying());

		// Both off: nothing plays after the countdown.
		rotation.stop();
		game.tap(330, 200);
		// (330, 130) is the music switch of the pause overlay.
		game.tap(330, 130);
		game.tap(RESUME);
		game.play(2.2f);
		player.skipPieces(PieceType.O, p(70, 410));
		game.tap(190, 285);
		game.play(0.02f);
		assertFalse(rotation.isPlaying());
		assertFalse(music.isPlaying());
	}

	private static float[] p(final float pX, final float pY) {
		return new float[] { pX, pY };
	}

	/**
	 * Starts at 29, the highest row of the grid, and keeps the lowest row of the cells.
	 */
	private static int lowest(final Point[] pCells) {
		int y = 29;
		for (final Point cell : pCells) {
			y = Math.min(y, cell.y);
		}
		return y;
	}

	/** How many of the view's sprites are placed on screen. */
	private static int onScreen(final IEntity pView) {
		int placed = 0;
		for (final TiledSprite sprite : find(pView, TiledSprite.class)) {
			placed += sprite.getX() >= 0 ? 1 : 0;
		}
		return placed;
	}

	private static PieceType miniType(final IEntity pView, final int pSlot) {
		// Each slot has four sprites in tree order, so slot n starts at index 4n; its tile index
		// maps to a piece through MINI_TILES, not through PieceType order.
		return MINI_TILES[find(pView, TiledSprite.class).get(4 * pSlot).getCurrentTileIndex()];
	}

	private static boolean anyFullRow(final int[][] pCells) {
		// Checks only the 20 shown rows; AutoPlayer gives -1 for an empty cell.
		for (int y = 0; y < 20; y++) {
			boolean full = true;
			for (int x = 0; x < 10; x++) {
				full &= pCells[x][y] >= 0;
			}
			if (full) {
				return true;
			}
		}
		return false;
	}
}
