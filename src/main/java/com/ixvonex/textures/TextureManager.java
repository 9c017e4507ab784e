/*
 * Keeps one shared, lazily created registry that maps each DictionaryTextures key to an
 * ITextureRegion. Regions are registered with addTexture and fetched with getTexture, which throws
 * when a key was never added. reloadTextures and unloadTextures act on the texture behind each
 * stored region. clear only removes the map entries and touches no texture.
 */
package com.ixvonex.textures;

import java.util.Collection;
import java.util.HashMap;

import org.andengine.opengl.texture.region.ITextureRegion;

public class TextureManager {
	
	public static enum DictionaryTextures {
		tetrominoeTexture,
		shadowTexture,
		particleTexture,
		
		TETROMINOE_MINI,
		menuSinglePlayer,
		menuOptions,
		gameBackground,
		menuResume,
		MENU_PLAY_AGAIN,
		MENU_OK,
		GAME_SCREEN_PAUSE,
		GAME_SCREEN_HOLD,
		GAME_SCREEN_NEXT,
		GAME_SCREEN_GRID_CASING,
		GAME_SCREEN_SCORE_LEVEL,
		MAIN_MENU_BACKGROUND,
		MENU_TOGGLE,
		PROGRESS_BAR,
		PROGRESS_BAR_CASING,
		SPLASH_BACKGROUND,
		MENU_BACK,
		MENU_APPLY,
		MENU_SLIDERFRAME,
		ANDENGINE_BADGE,
		BUTTON_QUAD,
		BUTTON_MOVE_LEFT,
		BUTTON_MOVE_RIGHT,
		BUTTON_ROTATE_LEFT,
		BUTTON_ROTATE_RIGHT,
		BUTTON_MOVE_DOWN,
		BUTTON_INSTANT_DROP,
		BUTTON_PLUS,
		BUTTON_MINUS,
		MENU_CONFIGURE_CONTROLS,
		MENU_CONFIGURE_GAME_TIMERS,
		MENU_MUSIC,
		MENU_SOUND,
		MENU_HELP,
		MENU_MAINMENU,
		TITLE,
		MENU_FLIP,
		BUTTON_QUAD_FLIPPED,
		TETROMINOE_ENEMY
	}
	
	private static TextureManager instance;
	private HashMap <DictionaryTextures, ITextureRegion> mTextures;	
	
	
	private TextureManager()
	{
		mTextures = new HashMap<DictionaryTextures, ITextureRegion> ();		
	}	
	
	/**
	 * Synchronized so that concurrent first calls cannot create two registries.
	 */
	public synchronized static TextureManager getTextureManager () {
		if (instance == null) {
			instance = new TextureManager ();
		}
		
		return instance;
	}

	/**
	 * Adding a second region under the same key replaces the earlier one.
	 */
	public void addTexture(DictionaryTextures textureName, ITextureRegion texture) {		
		mTextures.put(textureName, texture);
	}	
	/**
	 * Throws a RuntimeException naming the key rather than returning null for an unregistered
	 * texture.
	 */
	public ITextureRegion getTexture (DictionaryTextures textureName) {
		if (mTextures.containsKey(textureName) == false) {
			throw new RuntimeException ("No texture yet " + textureName);
		}
		
		return mTextures.get(textureName);
	}
	public void clear ()
	{
		mTextures.clear();
	}
	/**
	 * This method reloads all textures by unloading and loading the texture behind every region
	 */
	public void reloadTextures() {
		// The loop goes region by region, so a texture shared by several regions is unloaded and
		// loaded once for each of them.
		Collection<ITextureRegion> resources = mTextures.values();
		for (ITextureRegion iTextureRegion : resources) {				
			iTextureRegion.getTexture().unload ();
			iTextureRegion.getTexture().load ();
		}		
	}
	/**
	 * Entries stay in the map, so getTexture still returns these regions after their textures have
	 * been unloaded.
	 */
	public void unloadTextures()
	{
		Collection<ITextureRegion> resources = mTextures.values();
		for (ITextureRegion iTextureRegion : resources) {				
			iTextureRegion.getTexture().unload ();
		}	
	}
}
