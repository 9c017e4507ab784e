/*
 * Brings up the game's assets in two stages for an AndEngine activity. loadSplashScreen reads the
 * small LoadingScreen pack and registers its regions so a loading screen can be drawn.
 * loadEverythingElse then reads the two main packs and fills the singleton TextureManager,
 * FontManager, MusicManager and SoundManager under their dictionary keys. Only after that does it
 * construct the scenes and hand each one to the SceneTransitionManager, reporting progress to the
 * SplashScene.Worker and polling it for a stop request as it goes. loadTextures re-registers
 * regions from packs already in memory, and unload frees the textures held here.
 */
package com.ixvonex.activities;

import android.graphics.Typeface;

import com.ixvonex.Sound.MusicManager;
import com.ixvonex.Sound.MusicManager.Track;
import com.ixvonex.Sound.SoundManager;
import com.ixvonex.Sound.SoundManager.SoundType;
import com.ixvonex.layers.Scenes.ControlChooseScene;
import com.ixvonex.layers.Scenes.ControlPresentationScene;
import com.ixvonex.layers.Scenes.GameOverScene;
import com.ixvonex.layers.Scenes.GameScene;
import com.ixvonex.layers.Scenes.GameTimersControlScene;
import com.ixvonex.layers.Scenes.HighScoreScene;
import com.ixvonex.layers.Scenes.MainMenuScene;
import com.ixvonex.layers.Scenes.NetworkGameScene;
import com.ixvonex.layers.Scenes.OptionsScene;
import com.ixvonex.layers.Scenes.SplashScene;
import com.ixvonex.layers.Scenes.Transition.SceneTransitionManager;
import com.ixvonex.layers.game.layers.main.GridView;
import com.ixvonex.textures.FontManager;
import com.ixvonex.textures.FontManager.DictionaryFonts;
import com.ixvonex.textures.LoadingScreen;
import com.ixvonex.textures.TextureManager;
import com.ixvonex.textures.TextureManager.DictionaryTextures;
import com.ixvonex.textures.TexturesIdEverything;
import com.ixvonex.textures.TexturesIdEverything2;
import com.melmetro.core.TetrisCore;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

/**
 * Loads the packed textures, fonts, music and sounds into the shared managers and builds the
 * scenes. Call setCallback before loadEverythingElse, and loadEverythingElse before loadTextures
 * or unload, since those need mCallback, mTexLib, mTexLib2, mPack and mPack2.
 */
public class Loader {

	/**
	 * Source of the engine's texture, font, music and sound managers, the asset manager, the
	 * vertex buffer manager and the camera; every load goes through it.
	 */
	private final GameActivity mGameActivity;
	/**
	 * Receives every scene built in loadEverythingElse and is also passed into most of those
	 * scenes' constructors.
	 */
	private final SceneTransitionManager mSceneTransitionManager;

	BitmapTextureAtlas mButtonAtlas;
	/**
	 * Holds fan.png as a 4 by 3 tile grid placed at its top-left corner by loadButtonTextures.
	 */
	BitmapTextureAtlas mFanAtlas;
	/**
	 * Pack read from Everything.xml; mTexLib is its region library, looked up by
	 * TexturesIdEverything IDs.
	 */
	TexturePack mPack = null;
	/**
	 * Pack read from EverythingElse2.xml, with mTexLib2 as its library for TexturesIdEverything2
	 * IDs.
	 */
	TexturePack mPack2 = null;
	TexturePackTextureRegionLibrary mTexLib = null;
	TexturePackTextureRegionLibrary mTexLib2 = null;

	/**
	 * Set by loadSplashScreen from LoadingScreen.xml; its library mTexLibLoading serves the
	 * LoadingScreen IDs.
	 */
	TexturePack mPackLoading = null;
	TexturePackTextureRegionLibrary mTexLibLoading = null;
	/**
	 * Receives progress percentages and is polled for a stop request in loadEverythingElse;
	 * nothing here checks it for null.
	 */
	private SplashScene.Worker mCallback;

	public Loader(final GameActivity pGameActivity,
			final SceneTransitionManager pSceneTransitionManager) {
		mGameActivity = pGameActivity;
		mSceneTransitionManager = pSceneTransitionManager;
		
		
		// The base path is static on the factory, so it applies to every later createFromAsset
		// call as well, which makes fan.png resolve to gfx/fan.png.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Both atlases are only allocated here; they reach the engine when load is called in
		// loadButtonTextures or loadEverythingElse.
		mButtonAtlas = new BitmapTextureAtlas(
				mGameActivity.getTextureManager(), 400, 400);
		mFanAtlas = new BitmapTextureAtlas(mGameActivity.getTextureManager(),
				1008, 753);
	}

	/**
	 * Must run before loadTextures or unload, since they need mTexLibLoading and mPackLoading;
	 * unlike loadEverythingElse it does not use the callback.
	 */
	public void loadSplashScreen() {

		try {
			// The pack loader takes its own base path, so LoadingScreen.xml is read from
			// gfx/packed/ in the assets, apart from the factory path set in the constructor.
			// loadTexture hands the pack image to the engine before the library is read.
			mPackLoading = new TexturePackLoader(mGameActivity.getTextureManager(), "gfx/packed/").loadFromAsset(mGameActivity.getAssets(), "LoadingScreen.xml");
			mPackLoading.loadTexture();
			mTexLibLoading = mPackLoading.getTexturePackTextureRegionLibrary();
		} catch (final TexturePackParseException e) {
			// A malformed pack description becomes an unchecked exception, so the caller's setup
			// stops here.
			throw new RuntimeException();
		}
		// Region lookup needs mTexLibLoading, which is set just above.
		loadSplashScreenTextures();
	}

	private void loadSplashScreenTextures()
	{
		TextureManager texMan = TextureManager.getTextureManager();
		// The LoadingScreen ids are the region IDs in LoadingScreen.xml. Regenerating the pack
		// can renumber them, and LoadingScreen must then change too.
		ITextureRegion background = mTexLibLoading.get(LoadingScreen.BACKGROUND_ID);
		// The progress bar is cut into 90 tiles in a single row, giving tile indices 0 to 89.
		ITextureRegion progress_bar = mTexLibLoading.get(LoadingScreen.PROGRESS_BAR_ID, 90, 1);
		ITextureRegion progress_bar_casing = mTexLibLoading.get(LoadingScreen.PROGRESS_BAR_CASING_ID);
		ITextureRegion title = mTexLibLoading.get(LoadingScreen.TITLE_ID);
		ITextureRegion andengineBadge = mTexLibLoading.get(LoadingScreen.ANDENGINE_BADGE_ID);
		
		// The regions are stored in the shared TextureManager singleton under DictionaryTextures
		// keys.
		texMan.addTexture(DictionaryTextures.ANDENGINE_BADGE, andengineBadge);			
		texMan.addTexture(DictionaryTextures.gameBackground, background);
		texMan.addTexture(DictionaryTextures.PROGRESS_BAR, progress_bar);
		texMan.addTexture(DictionaryTextures.PROGRESS_BAR_CASING,progress_bar_casing);
		texMan.addTexture(DictionaryTextures.TITLE, title);
	}

	/**
	 * Re-registers regions from packs that are already in memory and reads no XML, so
	 * mTexLibLoading, mTexLib and mTexLib2 must all be set. Through loadButtonTextures it also
	 * slices fan.png into mFanAtlas again and loads both atlases.
	 */
	public void loadTextures() {

		loadSplashScreenTextures();
		loadFrontSpriteTextures();
		loadStaticTextures();
		loadGameTextures();
		loadButtonTextures();
	}

	/**
	 * Progress climbs through 15, 40, 60, 80, 90 and 95 over the steps below, and the method never
	 * reports 100. Each isStopRequested check returns at once, leaving every later field, registry
	 * entry and scene unset.
	 */
	public void loadEverythingElse() {
		mCallback.reportProgress(15);
		
		if (mCallback.isStopRequested())
			return;
		
		
		try {
			// Everything.xml feeds mTexLib, which most region lookups below use.
			mPack = new TexturePackLoader(mGameActivity.getTextureManager(), "gfx/packed/").loadFromAsset(mGameActivity.getAssets(), "Everything.xml");
			mPack.loadTexture();
			
			// A stop at this point returns with mTexLib, mPack2 and mTexLib2 still null, so
			// neither loadTextures nor unload can run afterwards.
			if (mCallback.isStopRequested())
				return;
			
			mTexLib = mPack.getTexturePackTextureRegionLibrary();
			mPack2 = new TexturePackLoader(mGameActivity.getTextureManager(), "gfx/packed/").loadFromAsset(mGameActivity.getAssets(), "EverythingElse2.xml");
			mPack2.loadTexture();
			mTexLib2 = mPack2.getTexturePackTextureRegionLibrary();
		} catch (final TexturePackParseException e) {
			// A parse failure in either pack becomes an unchecked exception.
			throw new RuntimeException();
		}
		
		if (mCallback.isStopRequested())
			return;
		
		// Textures, then fonts, music and sounds, are all registered before any scene below is
		// constructed, so the managers are already filled when the scene constructors run.
		loadFrontSpriteTextures();
		loadStaticTextures();
		
		if (mCallback.isStopRequested())
			return;
		
		loadGameTextures();
		loadButtonTextures();
		// A missing or unreadable audio file throws from loadTracks or loadSounds and ends this
		// method.
		loadFonts();
		loadTracks();
		loadSounds();
			
		if (mCallback.isStopRequested())
			return;
		
		mCallback.reportProgress(40);
		//progress=40
		
		if (mCallback.isStopRequested())
			return;		
		
		// One core instance is shared by the local and network game scenes, as is the single
		// GridView below, so both scenes act on the same core and grid.
		TetrisCore coreRef = new TetrisCore((short)1,true);
		
		GameScene gs=new GameScene(mGameActivity
				.getVertexBufferObjectManager(), mGameActivity,
				mGameActivity.getCamera(), GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, mSceneTransitionManager);
				
		GridView gv=new GridView(100.0f, 5.0f , mGameActivity.getVertexBufferObjectManager());
		gs.setGridView(gv);		
		mSceneTransitionManager.setGameScene(gs);
		gs.setTetrisCore(coreRef);
		
		NetworkGameScene ngs = new NetworkGameScene(mGameActivity.getVertexBufferObjectManager(), mGameActivity,
				mGameActivity.getCamera(), GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, mSceneTransitionManager);
		
		mSceneTransitionManager.setNetworkGameScene(ngs);
		ngs.setTetrisCore(coreRef);
		ngs.setGridView(gv);
		
		
		if (mCallback.isStopRequested())
			return;
		
		mCallback.reportProgress(60);
		//progress=60
		

		mSceneTransitionManager.setMainMenuScene(new MainMenuScene(
				mSceneTransitionManager, mGameActivity
						.getVertexBufferObjectManager()));
		mCallback.reportProgress(80);
		//progress=80
		
		if (mCallback.isStopRequested())
			return;
		
		// Besides the two game scenes, the game-over scene is the only one built here that also
		// receives the activity.
		mSceneTransitionManager
				.setGameOverScene(new GameOverScene(mGameActivity,
						mGameActivity.getVertexBufferObjectManager(),
						mSceneTransitionManager));
		mSceneTransitionManager.setOptionsScene(new OptionsScene(
				mSceneTransitionManager, mGameActivity
						.getVertexBufferObjectManager()));
		mSceneTransitionManager
				.setGameTimersControlScene(new GameTimersControlScene(
						mSceneTransitionManager, mGameActivity
								.getVertexBufferObjectManager()));
		mSceneTransitionManager.setHighScoreScene(new HighScoreScene(
				mSceneTransitionManager, mGameActivity
						.getVertexBufferObjectManager()));
		mCallback.reportProgress(90);
		//progress=90
		if (mCallback.isStopRequested())
			return;

		mSceneTransitionManager.setControlChooseScene(new ControlChooseScene(
				mSceneTransitionManager, mGameActivity
						.getVertexBufferObjectManager()));
		mSceneTransitionManager
				.setControlPresentationScene(new ControlPresentationScene(
						mSceneTransitionManager, mGameActivity
								.getVertexBufferObjectManager()));
		
		if (mCallback.isStopRequested())
			return;
		
		mButtonAtlas.load();
		mFanAtlas.load();
		
		if (mCallback.isStopRequested())
			return;
		
		mCallback.reportProgress(95);
		//progress=95
		
	}

	private void loadTracks() {
		// Static on MusicFactory, so it also affects any music created through the factory later.
		MusicFactory.setAssetBasePath("mfx/music/");
		try {
			// Only one track, read from mfx/music/Theme1.mp3, is created and stored as Track1; an
			// unreadable file surfaces as a RuntimeException that carries the IOException.
			Music track1 = MusicFactory.createMusicFromAsset(mGameActivity
					.getMusicManager(), mGameActivity, "Theme1.mp3");
			MusicManager manager = MusicManager.getManager();
			manager.setTrack(Track.Track1, track1);

		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	private void loadSounds() {
		SoundFactory.setAssetBasePath("mfx/sounds/");

		try {
			// All six sounds are created before any is stored, so if one file fails the
			// SoundManager receives none of them. File names do not follow the types:
			// friction2.ogg is FRICTION, friction3.ogg ROTATION, t4.ogg RELOCATION, insta1_2.ogg
			// INSTANT_DROP, rg2.ogg READY_GO and insta1_3.ogg FALLEN.
			Sound friction = SoundFactory.createSoundFromAsset(mGameActivity
					.getSoundManager(), mGameActivity, "friction2.ogg");
			Sound rotation = SoundFactory.createSoundFromAsset(mGameActivity
					.getSoundManager(), mGameActivity, "friction3.ogg");
			Sound move = SoundFactory.createSoundFromAsset(mGameActivity
					.getSoundManager(), mGameActivity, "t4.ogg");
			Sound instant = SoundFactory.createSoundFromAsset(mGameActivity
					.getSoundManager(), mGameActivity, "insta1_2.ogg");
			Sound readyGo = SoundFactory.createSoundFromAsset(mGameActivity
					.getSoundManager(), mGameActivity, "rg2.ogg");
			Sound fallen = SoundFactory.createSoundFromAsset(mGameActivity
					.getSoundManager(), mGameActivity, "insta1_3.ogg");
			SoundManager manager = SoundManager.getManager();

			manager.setSound(SoundType.READY_GO, readyGo);
			manager.setSound(SoundType.INSTANT_DROP, instant);
			manager.setSound(SoundType.RELOCATION, move);
			manager.setSound(SoundType.ROTATION, rotation);
			manager.setSound(SoundType.FRICTION, friction);
			manager.setSound(SoundType.FALLEN, fallen);

		} catch (IOException e) {
			// As with the music, a missing or unreadable sound aborts loading.
			throw new RuntimeException(e);
		}

	}

	private void loadFrontSpriteTextures() {
	}

	/**
	 * Most menu and game-screen regions come from mTexLib, but the slider frame and the music,
	 * sound, help, main menu and flip items come from mTexLib2, so both libraries must be set.
	 */
	private void loadStaticTextures() {

		TextureManager texMan = TextureManager.getTextureManager();

		// Every ID here refers to a region in Everything.xml (mTexLib, TexturesIdEverything) or
		// EverythingElse2.xml (mTexLib2, TexturesIdEverything2). Repacking can renumber them.
		ITextureRegion mainMenuBackground = mTexLib.get(TexturesIdEverything.BACKGROUND_MAIN_MENU_ID);

		ITextureRegion singlePlayerTexture = mTexLib.get(TexturesIdEverything.MENU_PLAY_ID);
		ITextureRegion optionsTexture = mTexLib.get(TexturesIdEverything.MENU_OPTIONS_ID);
		ITextureRegion resumeTexture = mTexLib.get(TexturesIdEverything.MENU_RESUME_ID);
		ITextureRegion okTexture = mTexLib.get(TexturesIdEverything.MENU_OK_ID);

		ITextureRegion playAgainTexture = mTexLib.get(TexturesIdEverything.MENU_RESTART_ID);
		ITextureRegion gridCasingTexture = mTexLib.get(TexturesIdEverything.CASING_ID);
		ITextureRegion nextTexture = mTexLib.get(TexturesIdEverything.NEXT_ID);
		ITextureRegion holdTexture = mTexLib.get(TexturesIdEverything.HOLD_ID);
		ITextureRegion scoreLevelTexture = mTexLib.get(TexturesIdEverything.SCORE_LEVEL_ID);

		ITextureRegion pauseTexture = mTexLib.get(TexturesIdEverything.PAUSE_ID);

		// The checkbox is split into two tiles in one row, indices 0 and 1.
		ITextureRegion menuToggle = mTexLib.get(TexturesIdEverything.CHECKBOX_ID, 2, 1);
		ITextureRegion applyTexture = mTexLib.get(TexturesIdEverything.MENU_APPLY_ID);
		ITextureRegion backTexture = mTexLib.get(TexturesIdEverything.MENU_BACK_ID);
		ITextureRegion configureControls = mTexLib.get(TexturesIdEverything.CONFIGURECONTROLS_ID);
		ITextureRegion configureGameTimers = mTexLib.get(TexturesIdEverything.CONFIGUREGAMETIMERS_ID);
		ITextureRegion plusMinusFrameTexture = mTexLib2.get(TexturesIdEverything2.MENU_SLIDERFRAME_ID);
		ITextureRegion menuMusic = mTexLib2.get(TexturesIdEverything2.MENU_MUSIC_ID);
		ITextureRegion menuSound = mTexLib2.get(TexturesIdEverything2.MENU_SOUND_ID);
		ITextureRegion menuHelp = mTexLib2.get(TexturesIdEverything2.MENU_HELP_ID);
		ITextureRegion menuMainMenu = mTexLib2.get(TexturesIdEverything2.MENU_MAINMENU_ID);
		ITextureRegion menuFlip = mTexLib2.get(TexturesIdEverything2.MENU_FLIP_ID);

		texMan.addTexture(DictionaryTextures.MAIN_MENU_BACKGROUND, mainMenuBackground);
		texMan.addTexture(DictionaryTextures.menuSinglePlayer,singlePlayerTexture);
		texMan.addTexture(DictionaryTextures.menuOptions, optionsTexture);
		
		texMan.addTexture(DictionaryTextures.MENU_FLIP, menuFlip);

		texMan.addTexture(DictionaryTextures.menuResume, resumeTexture);
		texMan.addTexture(DictionaryTextures.MENU_OK, okTexture);
		texMan
				.addTexture(DictionaryTextures.MENU_PLAY_AGAIN,
						playAgainTexture);

		texMan.addTexture(DictionaryTextures.GAME_SCREEN_PAUSE, pauseTexture);
		texMan.addTexture(DictionaryTextures.GAME_SCREEN_GRID_CASING, gridCasingTexture);
		texMan.addTexture(DictionaryTextures.GAME_SCREEN_SCORE_LEVEL, scoreLevelTexture);

		texMan.addTexture(DictionaryTextures.MENU_TOGGLE, menuToggle);
		texMan.addTexture(DictionaryTextures.MENU_BACK, backTexture);
		texMan.addTexture(DictionaryTextures.MENU_APPLY, applyTexture);
		
		texMan.addTexture(DictionaryTextures.MENU_SLIDERFRAME, plusMinusFrameTexture);
		
		texMan.addTexture(DictionaryTextures.MENU_CONFIGURE_GAME_TIMERS, configureGameTimers);
		texMan.addTexture(DictionaryTextures.MENU_CONFIGURE_CONTROLS, configureControls);

		texMan.addTexture(DictionaryTextures.MENU_MUSIC, menuMusic);
		texMan.addTexture(DictionaryTextures.MENU_SOUND, menuSound);
		texMan.addTexture(DictionaryTextures.MENU_HELP, menuHelp);
		texMan.addTexture(DictionaryTextures.MENU_MAINMENU, menuMainMenu);

		texMan.addTexture(DictionaryTextures.GAME_SCREEN_NEXT, nextTexture);
		texMan.addTexture(DictionaryTextures.GAME_SCREEN_HOLD, holdTexture);
	}

	private void loadGameTextures() {

		TextureManager texMan = TextureManager.getTextureManager();
		// The normal, mini and enemy tetromino strips are each cut into seven tiles in one row,
		// indices 0 to 6, while the shadow and particle are single regions.
		ITextureRegion tetrominoeTexture = mTexLib.get(TexturesIdEverything.TETROMINOE_ID, 7, 1);
		ITextureRegion shadowTexture = mTexLib.get(TexturesIdEverything.SHADOW_ID);
		ITextureRegion miniTetrominoeTexture = mTexLib.get(TexturesIdEverything.TETROMINOE_MINI_ID, 7, 1);
		ITextureRegion enemyTetrominoeTexture = mTexLib.get(TexturesIdEverything.TETROMINOE_ENEMY_ID, 7, 1);
		
		
		

		ITextureRegion particleTexture = mTexLib.get(TexturesIdEverything.PARTICLE_ID);

		texMan.addTexture(DictionaryTextures.tetrominoeTexture,
				tetrominoeTexture);
		texMan.addTexture(DictionaryTextures.shadowTexture,
				shadowTexture);

		
		texMan.addTexture(DictionaryTextures.particleTexture,
				particleTexture);
		texMan.addTexture(DictionaryTextures.TETROMINOE_MINI, miniTetrominoeTexture);	
		texMan.addTexture(DictionaryTextures.TETROMINOE_ENEMY, enemyTetrominoeTexture);	

	}

	private void loadButtonTextures() {

		TextureManager texMan = TextureManager.getTextureManager();
		
		// fan.png is placed at the atlas origin and split into 4 columns by 3 rows, giving 12
		// tiles numbered 0 to 11; the image must fit within the 1008 by 753 atlas.
		ITextureRegion quadButton_blue = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mFanAtlas, mGameActivity, "fan.png", 0, 0, 4, 3);

		// Each control button region is two tiles in one row, indices 0 and 1.
		ITextureRegion leftArrow = mTexLib.get(TexturesIdEverything.MOVELEFT_ID, 2, 1);
		ITextureRegion rightArrow = mTexLib.get(TexturesIdEverything.MOVERIGHT_ID, 2, 1);
		ITextureRegion leftRotate = mTexLib.get(TexturesIdEverything.ROTATECLOCKWISE_ID, 2, 1);
		ITextureRegion rightRotate = mTexLib.get(TexturesIdEverything.ROTATEANTICLOCKWISE_ID, 2, 1);
		ITextureRegion instantDrop = mTexLib2.get(TexturesIdEverything2.INSTANT_DROP_ID, 2, 1);
		ITextureRegion softDrop = mTexLib2.get(TexturesIdEverything2.SOFT_DROP_ID, 2, 1);
		ITextureRegion plusButton = mTexLib.get(TexturesIdEverything.PLUS_ID);
		ITextureRegion minusButton = mTexLib.get(TexturesIdEverything.MINUS_ID);

		texMan.addTexture(DictionaryTextures.BUTTON_QUAD, quadButton_blue);
		
		texMan.addTexture(DictionaryTextures.BUTTON_MOVE_LEFT, leftArrow);
		texMan.addTexture(DictionaryTextures.BUTTON_MOVE_RIGHT, rightArrow);
		// The clockwise region is stored as BUTTON_ROTATE_LEFT and the anticlockwise one as
		// BUTTON_ROTATE_RIGHT, and the soft-drop region as BUTTON_MOVE_DOWN, so change keys and
		// IDs together.
		texMan.addTexture(DictionaryTextures.BUTTON_ROTATE_LEFT, leftRotate);
		texMan.addTexture(DictionaryTextures.BUTTON_ROTATE_RIGHT, rightRotate);
		texMan.addTexture(DictionaryTextures.BUTTON_INSTANT_DROP, instantDrop);
		texMan.addTexture(DictionaryTextures.BUTTON_MOVE_DOWN, softDrop);
		texMan.addTexture(DictionaryTextures.BUTTON_PLUS, plusButton);
		texMan.addTexture(DictionaryTextures.BUTTON_MINUS, minusButton);

		// Loading here hands the fan tiles to the engine; mButtonAtlas is loaded alongside it.
		mButtonAtlas.load();
		mFanAtlas.load();
	}

	private void loadFonts() {

		FontManager fontMan = FontManager.getFontManager();

		// Static on FontFactory, so digifaw.ttf below is read from font/digifaw.ttf.
		FontFactory.setAssetBasePath("font/");

		
		// The general font is the bold default typeface at size 32, antialiased and white, drawn
		// into a 256 by 256 texture that the factory creates.
		IFont font = FontFactory.create(mGameActivity.getFontManager(),
				mGameActivity.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR, Typeface.create(Typeface.DEFAULT, Typeface.BOLD),32, true, Color.WHITE_ABGR_PACKED_INT);
		
		// The score font uses the same bold typeface at size 16 and leaves antialiasing and colour
		// to the factory's defaults.
		IFont fontScore = FontFactory.create(mGameActivity.getFontManager(),
				mGameActivity.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR, Typeface.create(Typeface.DEFAULT, Typeface.BOLD),16);
		
		
		
		// Each digifaw.ttf size gets its own 256 by 256 atlas, one at size 28 and one at size 18,
		// both antialiased and white.
		ITexture fontTexture = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		IFont digitalFont = FontFactory.createFromAsset(mGameActivity.getFontManager(), fontTexture, mGameActivity.getAssets(), "digifaw.ttf", 28, true, Color.WHITE_ABGR_PACKED_INT);
		
		ITexture fontTextureMini = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		IFont digitalFontMini = FontFactory.createFromAsset(mGameActivity.getFontManager(), fontTextureMini, mGameActivity.getAssets(), "digifaw.ttf", 18, true, Color.WHITE_ABGR_PACKED_INT);

		fontMan.addFont(DictionaryFonts.font, font);
		fontMan.addFont(DictionaryFonts.fontScore, fontScore);
		fontMan.addFont(DictionaryFonts.MAIN_FONT, digitalFont);
		fontMan.addFont(DictionaryFonts.MAIN_FONT_MINI, digitalFontMini);
		
		
		
		// The fonts are registered first and then loaded; each load call hands that font's texture
		// to the engine so the registered font can be drawn.
		font.load();
		fontScore.load();
		digitalFont.load();
		digitalFontMini.load();
	}

	public void unload()
	{
		// The atlases and the three packs are released. The packs must be set, so call this only
		// after loadEverythingElse has loaded them.
		mFanAtlas.unload();
		mButtonAtlas.unload();
		mPack.unloadTexture();
		mPack2.unloadTexture();
		// mPackLoading is set only by loadSplashScreen, so that must have run as well.
		mPackLoading.unloadTexture();
		
	}
	
	
	/**
	 * Replaces any earlier worker; the stored reference serves every progress report and stop
	 * check in loadEverythingElse.
	 */
	public void setCallback(SplashScene.Worker callBack)
	{
		mCallback=callBack;
		
	}
	
}
